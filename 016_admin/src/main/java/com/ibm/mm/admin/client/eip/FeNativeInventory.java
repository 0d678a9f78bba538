package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaProgressModel;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEntityInventoryDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.stlsa.common.SajCmnUser;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JFrame;

public class FeNativeInventory extends Observable implements com.ibm.mm.admin.client.eip.FeConstants, DKConstantFed
{
	private static final String copyright =
	"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
	"(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
	"Licensed Materials - Property of IBM\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation";

	
   private String URLPREFIX_KEYWORD = "JDBCURLPREFIX=(";
   private String JDBCDRIVER_KEYWORD = "JDBCDRIVER=(";


   private boolean isODBCtype = false; 

   // Other instance attributes.
   //
   private DKDatastoreFed dsFed = null; 
   private DKDatastoreAdminFed dsAdmin = null;
   private DKServerInventoryMgmtFed inventoryMgmt = null;
   private DKUserMgmtFed usrMgmt = null;
   private boolean initialized = false;
   private Exception initError = null;
   private Vector errorVector = null;
   private CsaProgressModel progressModel = null;
   private JFrame frame = null;
   private String urlPrefixStr = "";
   public  String dsType;
   private String connectUserId = null;
   private String connectUserPswd = null;
   private String connectStr = null;
   private String logonId = null;
   private String logonPw = null;
   private String fedDBName = null;
   private String fedSchemaName = null;
   private boolean srvEntityType = false;
   private Hashtable inventoryInfo = new Hashtable();
	private BufferedWriter fWriter = null;
    private static File fFile = null;
    private static FileWriter fileFWriter = null;
	private int writeCount = 0;
	private int invId = 0;
	String invFileName = "fainventory";
	static String cmbrootdir = null;
	static String loadOpt = null;
    FeServerInventoryModel inventoryModel = null;

            /**
     * Initializes the inventory utilities. For use by inheriting 
     * classes only.
     */
    protected void init()
    {
        try
        {
            dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
            dsAdmin = (DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin();
            inventoryMgmt = dsAdmin.inventoryManagement();
            usrMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
            logonId =  CsaConnectionManager.getUserId();
            logonPw =  CsaConnectionManager.getPassword();
            fedDBName = CsaConnectionManager.getServer();
            DKServerDefFed srvDef = (DKServerDefFed) CsaConnectionManager.getServerDef(dsFed);
            fedSchemaName = srvDef.getSchemaName();
			cmbrootdir = System.getProperty("CMBROOT");
			loadOpt = System.getProperty("LOADOPTION", "").toUpperCase().trim();
            initialized = true;
        }
        catch (DKException dke)
        {
			initError = dke;
			CsaDKExceptionHandler.handleWithoutGUI(dke);
        }
        catch (Exception e)
        {
			initError = e;
			CsaDKExceptionHandler.handleWithoutGUI(e);
        }
    }
    /**
     * Sets the JFrame that this util or panels will be associated with 
     * This is used only for dialog placement.
     *
     * @param  frame the frame to associate with the parent frame
     */
    public void setFrame(JFrame frame)
    {
        this.frame = frame;
    }
    /**
     * Sets the progress model to use during inventory retrieve.
     *
     * @param	progressModel   The progress model to report status to.
     */
    public void setProgressModel(CsaProgressModel progressModel)
    {
        this.progressModel = progressModel;
    }

    // 
    // Main entry point for retrieving inventory from native servers.
    //
    /**
     * Primary method for retriving perserving native server inventory.
     * This method is rather complicated because we need to:
     * 1.  Instantiate the correct connector
     * 2.  Connect to the native server
     * 3.  Retrieve the inventory from the native server
     * 4.  Compare it to the existing inventory on the Server, and mark it
     * using an action code.
     * 5.  Disconnect from the native server
     *
     * @param	serverName the name of the server to retrieve
     * inventory from.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
     */
    public int retrieveAndStoreInventory(String serverName)
    throws DKException, Exception
    {
       	dkDatastore backendDS = null;
       	int status = 29;
		boolean connected = false;
		DKException dke = null;
		Exception ex = null;
		try
		{
            if (!initialized)
               init();
            if (!initialized)
               throw initError;
            // Get map server def from Federated server so that we can obtain
            // the information for connecting to the backend server.
            DKServerMapDefFed serverMapDef = getNativeServerDef(serverName);
            // Instantiate the correct connector for the native server.
            
            isODBCtype = false;
          
            backendDS = instantiateBackendDatastore(serverMapDef);

       		// Now that we have a datastore object that was instantiated based on the native class name,
			// use the server definition to get the information you need to connect to the native server.
			if (backendDS != null)   
			{
				if (progressModel != null)
					progressModel.setString(FeResourceManager.getMessage("CONNECTING"));
				int connectStatus = connectWithMappedInfo(backendDS, serverMapDef);
				if (connectStatus == 25)
				{
					connected = true;  // Successfully connected with stored map information       
				} else if (connectStatus == 24) {
					// nothing else to do!  Error has been reported.
				} else { // Stored Map information did not work
					// Prompt for user logon information and attempt connect
					connected = promptAndConnect(backendDS, serverMapDef);   
				}
			}   

			// If successfully connected, retrieve native inventory
			if (connected) { 
				dsType = backendDS.datastoreDef().datastoreType();
				String connStr = serverMapDef.getConnectString();
				String initStr = serverMapDef.getInitializationString();
				// Checking for the entity Type
				if ( (connStr != null && connStr.indexOf("ENTITY_TYPE=TEMPLATES") >= 0)
						|| (initStr != null && initStr.indexOf("ENTITY_TYPE=TEMPLATES") >= 0))
					srvEntityType = true;
				// If this is a Text server, delete the inventory here and
				// also remove anything added to the cache.
				if (dsType.equals("TS"))
				{
					inventoryMgmt.removeTextInventory(serverName);
					FeServerInventorySingleton.getInstance().removeCachedEntities(serverName);
				} else {
				 deleteInventoryForServer(serverName);
				}

				int retServerId = inventoryMgmt.getServerId(serverName, dsType);

				if ( loadOpt.equalsIgnoreCase("yes")  )
				{
					if ( dsType.equalsIgnoreCase("OD") && srvEntityType == false )
							retrieveNativeEntitiesByUtil(backendDS, retServerId, serverName, dsType);
					else
							retrieveNativeEntities(backendDS, retServerId, serverName);
				} else { retrieveNativeEntities(backendDS, retServerId);  }

				// Compare and mark inventory.
				if (compareAndMarkEntities(serverName))
				{
					status = 30;
				} else {  // No changes found
					status = 31;
				} 

			}
		} catch (DKException dkex) {
			dke = dkex;
		} catch (Exception ex1) {
			ex = ex1;
        } finally { // disconnect from backend
			// Disconnect
			if (backendDS != null && backendDS.isConnected())
				disconnectDatastore(backendDS);
		}

		// Notify the observers
		setChanged();
		notifyObservers(); 
		if (dke != null)
		{
			throw dke;
		} else if (ex != null) { // throw Exception
			throw ex;
		}

		inventoryModel = FeServerInventorySingleton.getInstance();
		inventoryModel.serverTable.remove(serverName);
		
		// Return code
        return status;
    }

private void deleteInventoryForServer(String serverName) throws DKException, Exception 
{

	if ( loadOpt.equalsIgnoreCase("yes") && dsType.equalsIgnoreCase("OD") && srvEntityType == true )
		return;
	else
		inventoryMgmt.removeInventory(serverName);
    new FeServerInventoryModel().removeCachedEntities(serverName);
}

    /**
     * Run reconciliation and mark changes if found
     *
     * @param	serverName the name of the server to compare
     * native inventory with.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
     */
    private boolean compareAndMarkEntities(String serverName) 
    throws DKException, Exception
    {
   		return inventoryMgmt.checkServerInventory(serverName);
    }
    
    /**
     * Returns error messages to the caller
     * @return    Vector    Vector of SajCmnExceptions
     */
    public java.util.Vector getErrors()
    {
        return errorVector;
    }

    /**
     * This method will retrieve native inventory from the native server
     * by running an external utility.
     *
     * @param	backendDS the DataStore object you are connected to
     * @param	retServerId the ServerId that indicates the server to retrieve inventory from.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
	*
     */
    private void retrieveNativeEntitiesByUtil(dkDatastore backendDS, int retServerId, String serverName, String srvType)
    	throws DKException, Exception
    {
        Process process = null;

		int ORole = inventoryMgmt.getMaxInventoryId();
		connectStr = connectStr.toUpperCase();

		if ( connectStr.equals("") || connectStr == null )
			connectStr = "NA";
	
		String processCmd = "processInv81.bat "+srvType+" "+serverName+" "+connectUserId+" "+connectUserPswd+" "+connectStr+" "+"NA"+" "+fedDBName+" "+ORole+" "+retServerId+" "+logonId+" "+logonPw +" "+fedSchemaName+" > processInv81.out";
		long time1 = System.currentTimeMillis();
		process = Runtime.getRuntime().exec(processCmd);
		if (process != null)
            process.waitFor();

        
    }


    private void retrieveNativeEntities(dkDatastore backendDS, int retServerId, String serverName)
    	throws DKException, Exception
    {
		long time1 = 0, time2 = 0, time3 = 0;
        Process process = null;

		time1 = System.currentTimeMillis();
        dkCollection entityColl = backendDS.listSearchableEntities();
		time2 = System.currentTimeMillis();
		// Write the attributes of the entities to the inventory file and
		// load that file with the load utility.
		//
		int ORole = inventoryMgmt.getMaxInventoryId();
		invId = ORole;
        	if (activateFile() == null)
			throw new IOException("Inventory file could not be created.");
		time3 = System.currentTimeMillis();
		processEntityCollection(entityColl, retServerId, serverName);
		String fName = cmbrootdir+"\\"+invFileName;
		String processCmd = "db2cmd /c /w /i "+cmbrootdir+"\\cmbloadInv81 "+fedDBName+" "+logonId+" "+logonPw+" "+fedSchemaName+" "+fName+" "+"fainventory"+" > loadInv81.out";
    	process = Runtime.getRuntime().exec(processCmd);
		if (process != null)
		{
			process.getOutputStream().close();
			drainStream(process.getInputStream());
			drainStream(process.getErrorStream());
			int rc = process.waitFor();
			if (rc != 0)
				throw new Exception("Inventory load utility ended with return code " + rc);
		}
    }


    /**
     * This method will retrieve native inventory from the native server.
     *
     * @param	backendDS the DataStore object you are connected to
     * @param	retServerId the ServerId that indicates the server to retrieve inventory from.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
	*
     */
    private void retrieveNativeEntities(dkDatastore backendDS, int retServerId)
    	throws DKException, Exception
    {
        dkCollection entityColl = backendDS.listSearchableEntities();
		// Add the entities to the inventory while it is locked for update.
		//
		inventoryMgmt.lockInventoryForUpdate();
		try {
			processEntityCollection(entityColl, retServerId);
		} finally {
			inventoryMgmt.unlockInventory();
		}
   }

    /**
     * Loops through the entities collection and processes
     *
     * @param	entColl     Collection of dkEntityDefs 
     * @param	retServerId the ServerId that indicates the server to retrieve inventory from.
     * @throws	DKException    If there is an internal error.
     * @throws	Exception     If there is an internal error.
    */
    private void processEntityCollection(dkCollection entColl, int retServerId, String serverName)
    	throws DKException, Exception
    {
        int percentValue = 0;
		dkIterator entIter = entColl.createIterator();

		if (progressModel != null)
		{
			progressModel.setMaxValue(entColl.cardinality());
			progressModel.setString(FeResourceManager.getMessage("RETRIEVING_NAT_INV"));
			progressModel.setValue(0);
		}

		try {
		while (entIter.more())
		{
			dkEntityDef entDef = (dkEntityDef) entIter.next();
			if (progressModel != null) 
				progressModel.setValue(percentValue++);

			// If this is an entity within a text server, then we only need to
			// add one entry.
			//       
			if (entDef.getDatastore().datastoreDef().datastoreType().equals("TS"))
			{
				processTextEntity(entDef, retServerId);
			} else if (entDef.getDatastore().datastoreDef().datastoreType().equals("ICM"))
			{
				String entName = entDef.getName();
				DKAttrDefICM attrDef = null;

            // Now for each attribute, copy the defs so that we can put in inventory
            // and check for attribute inventory.
                //
                dkCollection attrColl = entDef.listAttrs();
                dkIterator attrIter = attrColl.createIterator();
                int skipAddAttr = 1;
                
                while (attrIter.more())
                {
					skipAddAttr = 0;
                    attrDef = (DKAttrDefICM) attrIter.next();
					String attrName = attrDef.getQualifiedName();
					((dkAbstractAttrDef) attrDef).setEntity(entDef);
                }


				if ( skipAddAttr == 0)
				{
					inventoryMgmt.addInventory(attrColl, entName, retServerId, urlPrefixStr);

					dkIterator ctIter = entDef.listSubEntities().createIterator();
					while (ctIter.more())
					{
						DKComponentTypeDefICM ctDef = (DKComponentTypeDefICM) ctIter.next();
						String ctName = ((dkAbstractEntityDef) ctDef).getName();
						dkCollection ctAttrColl = ctDef.listAttrs();
						dkIterator ctAttrIter = ctAttrColl.createIterator();
						int skipSCAdd = 1;


						while (ctAttrIter.more())
						{
							attrDef = (DKAttrDefICM) ctAttrIter.next();
							attrDef.setEntity(entDef);
							skipSCAdd = 0;
						}
						if ( skipSCAdd == 0)
						{
							inventoryMgmt.addInventory(ctAttrColl, entName, retServerId, urlPrefixStr);
						}
					}
				} else {
					inventoryMgmt.addInventory(null, entName, retServerId, urlPrefixStr);
				}
			} else {

				String entName = entDef.getName();
				if ( entName.indexOf("$") >= 0 && entDef.getDatastore().datastoreDef().datastoreType().equals("DL") )
					continue;

				dkCollection attrColl = entDef.listAttrs();
                dkIterator attrIter = attrColl.createIterator();

                while (attrIter.more())
                {
                    dkAttrDef attrDef = (dkAttrDef) attrIter.next();
					attrDef.setEntity(entDef);
                }

				writeInvInfoToFile(attrColl, entName, retServerId, urlPrefixStr);

			}
		}

		fWriter.flush();
		} finally {
			fWriter.close();
		}

		if (progressModel != null)
			progressModel.setValue(percentValue++);

    }


private void writeInvInfoToFile(dkCollection attrColl, String entName, int retServerId,String urlPrefixStr)
    	throws DKException, Exception
{
	if ( attrColl == null )
		return;
	dkIterator attrIter = attrColl.createIterator();
	String name = "NONE";

    while (attrIter.more())
	{
		dkAttrDef attrDef = (dkAttrDef) attrIter.next();
		dkEntityDef entDef = attrDef.getEntity();
		

		invId = invId + 1;

	    short rStatus = 0;
		if ( attrDef.isQueryable() ) rStatus |= 4;
		if ( attrDef.isNullable() ) rStatus |= 1;
		if ( attrDef.isUpdatable() ) rStatus |= 2;
		if ( attrDef.isTextSearchable() ) rStatus |= 8;
		if ( entDef.isTextSearchable() ) rStatus |= 16;

		if ( dsType.equals("ICM"))
			name = attrDef.getQualifiedName();
		else
			name = attrDef.getName();

		String line = invId+","+retServerId+","+attrDef.getType()+","+attrDef.getScale()+","+attrDef.getPrecision()+","+"0"+","+attrDef.getMin()+","+attrDef.getMax()+","+rStatus+","+attrDef.getSize()+","+"\""+entName+"\""+","+"\""+name+"\"";

		if (writeStringToFile(fWriter, line) != 0)
			throw new IOException("Write to inventory file failed.");
		
	}

}




	/**
	 * Loops through the entities collection and processes
	 *
	 * @param	entColl     Collection of dkEntityDefs 
	 * @param	retServerId the ServerId that indicates the server to retrieve inventory from.
	 * @exception	DKException    If there is an internal error.
	 * @exception	Exception     If there is an internal error.
	 */
	private void processEntityCollection(dkCollection entColl, int retServerId)
		throws DKException, Exception
	{
		int percentValue = 0;
		dkIterator entIter = entColl.createIterator();
		if (progressModel != null)
		{
			progressModel.setMaxValue(entColl.cardinality());
			progressModel.setString(FeResourceManager.getMessage("RETRIEVING_NAT_INV"));
			progressModel.setValue(0);
		}
		
        while (entIter.more())
        {
            dkEntityDef entDef = (dkEntityDef) entIter.next();
 			if (progressModel != null) 
				progressModel.setValue(percentValue++);

			// If this is an entity within a text server, then we only need to
			// add one entry.
			//       
			if (entDef.getDatastore().datastoreDef().datastoreType().equals("TS"))
			{
				processTextEntity(entDef, retServerId);
			} else if (entDef.getDatastore().datastoreDef().datastoreType().equals("ICM"))
			{
            	processICMEntityCollection(entDef, retServerId);
            } else {
				String entName = entDef.getName();
				if ( entName.indexOf("$") >= 0 && entDef.getDatastore().datastoreDef().datastoreType().equals("DL") )
					continue;

				dkCollection attrColl = entDef.listAttrs();
				dkIterator attrIter = attrColl.createIterator();
				while (attrIter.more())
				{
					dkAttrDef attrDef = (dkAttrDef) attrIter.next();
					attrDef.setEntity(entDef);
				}
				inventoryMgmt.addInventory(attrColl, entName, retServerId, urlPrefixStr);
			}
        }
		if (progressModel != null)
			progressModel.setValue(percentValue++);
    }

	private void processICMEntityCollection(dkEntityDef entDef, int retServerId)
		throws DKException, Exception
	{
		String entName = entDef.getName();
		DKAttrDefICM attrDef = null;

		// Now for each attribute, copy the defs so we can put in inventory
		// and check for attribute inventory.
		//
		dkCollection attrColl = entDef.listAttrs();
		dkIterator attrIter = attrColl.createIterator();
		int skipAddAttr = 1;
		while (attrIter.more())
		{
			skipAddAttr = 0;
			attrDef = (DKAttrDefICM) attrIter.next();
			String attrName = attrDef.getQualifiedName();
			((dkAbstractAttrDef) attrDef).setEntity(entDef);
		}

		if ( skipAddAttr == 0)
		{
			inventoryMgmt.addInventory(attrColl, entName, retServerId, urlPrefixStr);
		}

		// get attribute groups
		dkIterator itrAttrGroups = ((DKComponentTypeDefICM)entDef).listAttrGroups().createIterator();
		int count = 0;
		int skipAddAttrGroup = 1;
		int mapTableCount = 0;
		while (itrAttrGroups.more())
		{
			DKAttrGroupDefICM attrGroupDef = (DKAttrGroupDefICM) itrAttrGroups.next();
			count = 0;
			skipAddAttrGroup = 1;

			dkCollection coll = attrGroupDef.listAttrs();
			dkIterator relAttrIter = coll.createIterator();
			while (relAttrIter.more())
			{
				skipAddAttrGroup = 0;
				mapTableCount++;
				count++;
				attrDef = (DKAttrDefICM) relAttrIter.next();
				String name = attrDef.getQualifiedName();
				((dkAbstractAttrDef) attrDef).setEntity(entDef);
			}

			if ( skipAddAttrGroup == 0)
			{
				inventoryMgmt.addInventory(coll, entName, retServerId, urlPrefixStr);
			}

		}


		boolean attrStatus = true;
		if ( entDef.hasSubEntities())
		{

			attrStatus = processSubEntities( (DKComponentTypeDefICM) entDef, entDef, retServerId, urlPrefixStr);
		}

		if (skipAddAttr != 0 && mapTableCount == 0 && attrStatus == true)
		{
			inventoryMgmt.addInventory(null, entName, retServerId, urlPrefixStr);
		}
	}

	/**
	 * Recursively processes sub-components.
	 *
	 * @param	localEntDef the component type definition of the parent object that we are processing.
	 * @return  true if the last processed sub-component has no attributes.
	 */
	private boolean processSubEntities(DKComponentTypeDefICM localEntDef, dkEntityDef entDef, int retServerId, String urlPrefixStr)
	{

		boolean attrStatus = true;
		try {

				// get sub-entities
				dkCollection subEntities = localEntDef.listSubEntities();

				dkIterator subEntIter = subEntities.createIterator();
				while (subEntIter.more())
				{
					DKComponentTypeDefICM entSubEntDef = (DKComponentTypeDefICM) subEntIter.next();
					dkCollection attrColl = entSubEntDef.listAttrs();
					dkIterator attrIter = attrColl.createIterator();
					attrStatus = true;
					while (attrIter.more())
					{
						DKAttrDefICM attrDef = (DKAttrDefICM) attrIter.next();
						attrStatus = false;
						attrDef.setEntity(entDef);
					}

					if ( attrStatus == false)
					{
						inventoryMgmt.addInventory(attrColl, entDef.getName(), retServerId, urlPrefixStr);
					}

					// get attribute groups
					dkIterator itrAttrGroups = entSubEntDef.listAttrGroups().createIterator();
					boolean subAttrGroupStatus = true;
					while (itrAttrGroups.more())
					{
						subAttrGroupStatus = true;
						DKAttrGroupDefICM attrGroupDef = (DKAttrGroupDefICM) itrAttrGroups.next();
						dkCollection coll = attrGroupDef.listAttrs();
						dkIterator relAttrIter = coll.createIterator();

						while (relAttrIter.more())
						{
							DKAttrDefICM attrDef = (DKAttrDefICM) relAttrIter.next();
							subAttrGroupStatus = false;
							attrDef.setEntity(entDef);
						}

						if ( subAttrGroupStatus == false)
						{
							inventoryMgmt.addInventory(coll, entDef.getName(), retServerId, urlPrefixStr);
						}

					}

					if (entSubEntDef.hasSubEntities())
						processSubEntities(entSubEntDef, entDef, retServerId, urlPrefixStr);
				}
		} catch (DKException dke) {
			System.out.println("Exception name "+dke.name());
			System.out.println("Exception message "+dke.getMessage());
			dke.printStackTrace();
			throw new RuntimeException(dke.getMessage(), dke);
		} catch (Exception ex) {
			System.out.println("Exception message "+ex.getMessage());
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage(), ex);
		}
		return attrStatus;
	} 
        

    /**
     * Pocesses a text server into inventory.  All from a text search
     * server is supported for Inventory, with each entityDef corresponding to 
     * an entity inventory def.  Attrs are not added to the inventory.
     *
     * @param	entDef the entity definition that we are processing.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
     */
    private void processTextEntity(dkEntityDef entDef, int retServerId)
        throws DKException, Exception
    {
		DKTextInventoryDefFed textInv = new DKTextInventoryDefFed(dsFed);
		textInv.setIndexName(entDef.getName());
		textInv.setServerName(entDef.datastoreName());
		textInv.add();
    } 
        
    /**
     * Is a helper method that processes the entities and does the add into
     * the Inventory catalog on the Federated Server.
     *
     * @param	entDef the definition of the entity we're getting.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     */
    private void processEntity(dkEntityDef entDef, int retServerId)
        throws DKException, Exception
    {
        //Get entity name.
        //
        DKEntityInventoryDefFed entInv = new DKEntityInventoryDefFed(dsFed);
        String entName = entDef.getName();
        entInv.setName(entName);
        entInv.add();

		// Get all of the attributes
		dkCollection attrs = entDef.listAttrs();
        if (attrs != null)
        {
            dkIterator iter = attrs.createIterator();

            while (iter.more())
            {
                DKAttrInventoryDefFed attrInv = new DKAttrInventoryDefFed(dsFed);
                dkAttrDef attr = (dkAttrDef) iter.next();

                if (isODBCtype)
                {
                   int size = urlPrefixStr.length();
		   if (!urlPrefixStr.endsWith(":"))   
                       size++;

                   String serverName =
                      attr.datastoreName().substring(size);
                   attrInv.setServerName(serverName);
                } else
                   attrInv.setServerName(attr.datastoreName());

                attrInv.setEntity(entInv);
                attrInv.setNullable(attr.isNullable());
                attrInv.setQueryable(attr.isQueryable());
                attrInv.setUpdatable(attr.isUpdatable());
                attrInv.setTextSearchable(attr.isTextSearchable());
                attrInv.setName(attr.getName());
                attrInv.setDescription(attr.getDescription());
                attrInv.setMax(attr.getMax());
                attrInv.setMin(attr.getMin());
                attrInv.setPrecision(attr.getPrecision());
                attrInv.setScale(attr.getScale());
                attrInv.setType(attr.getType());
                attrInv.setSize(attr.getSize());
                attrInv.setServerID(retServerId);
				attrInv.add();
            }
        }
    } 
        
    /**
     * Disconnects from the backend datastore, committing if necessary.
     *
     * @param	backendDS the datastore that points to the native server
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     */
    private void disconnectDatastore(dkDatastore backendDS)
        throws DKException, Exception
    {
		// Commit relational datastores before disconnecting.
		if (backendDS.datastoreType().equals("DB2") || backendDS.datastoreType().equals("JDBC") 
			|| backendDS.datastoreType().equals("ODBC") || backendDS.datastoreType().equals("DJ"))
			backendDS.commit();

        // Now disconnect
        backendDS.disconnect();
    } 

    /**
     * Connects to the datastore using the logon information.
     *
     * @param	ds the datastore that you are connecting to.
     * @param	serverMapDef the mapped defintion for this native server.
     * @param	user the user information for connecting.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
     */
    private void connectToDatastore(dkDatastore ds, DKServerMapDefFed serverMapDef, SajCmnUser user)
        throws DKException, Exception
    {

        // Connect to the native server.
        String externalName = user.getUserID();
        String externalPW = user.getPassword();
        connectUserId = externalName;
        connectUserPswd = externalPW;
        String dbName = serverMapDef.getName();
		String dbConnectStr = serverMapDef.getConnectString();
		 if (ds.datastoreType().equalsIgnoreCase("OD") && dbConnectStr != null && !dbConnectStr.equals(""))
		 {
				// For OD keep only the value of the first connect string option
				if (dbConnectStr.indexOf(";") > 0)
					connectStr = dbConnectStr.substring(dbConnectStr.indexOf("=") + 1, dbConnectStr.indexOf(";"));
				else
					connectStr = dbConnectStr.substring(dbConnectStr.indexOf("=") + 1);

				
		} else
			connectStr = dbConnectStr;
		
		// Special logic to handle when the connectStr was uninitialized
		if (dbConnectStr == null || dbConnectStr.length() == 0) // not set
		{
			dbConnectStr = "";
			connectStr = "";
		}

        if (serverMapDef.datastoreType().equals("ODBC"))
        {
           if (urlPrefixStr.endsWith(":"))   
           {
               dbName  = urlPrefixStr + dbName;
           } else
               dbName = urlPrefixStr + ":" + dbName; 
        }  
       if (serverMapDef.datastoreType().equals("ICM"))
	   {
		   ((dkDatastoreIntICM) ds).turnOffPool();
	   }
        
		ds.connect(dbName, externalName, externalPW, dbConnectStr);    
    } 

    /**
     * Instantiates the correct dkDatastore object using 
     * reflection based on the JavaClass defined at the server.
     *
     * @param	serverMapDef the mapped defintion for this native server.
     * @return  the datastore, or null if it could not be instantiated.
     */
    private  dkDatastore instantiateBackendDatastore(DKServerMapDefFed serverMapDef)
    {
		dkDatastore ds = null;
		String javaClass = serverMapDef.getJavaClass();

		if (javaClass == null || javaClass.equals(""))
		{
            new SajCmnMessageDialog(new JFrame(), (String) FeResourceManager.getString("ERROR_MSG_TITLE"),
                            true, 1,
                            8, 0,
                            FeResourceManager.getMessage("NO_CONNECTOR"),
                            null).showMessageDialog();
			return ds;
		} else {
			try {
				// The package name would be specified in this class name that we're
				// getting.
				//
				Class classRef = Class.forName(javaClass);
				String initStr = serverMapDef.getInitializationString();

             	// if ODBC, replace the server name with the url prefix
				// get the argument
				//
				if ((serverMapDef.datastoreType()).equals("ODBC")) {
					String prefix = "";
					String dbName = "";

					int indexURL = (initStr.indexOf(URLPREFIX_KEYWORD)) +
						URLPREFIX_KEYWORD.length();

    				String temp = initStr.substring(indexURL);
					prefix = temp.substring(0, temp.indexOf(");"));
					urlPrefixStr = prefix;


					if (!prefix.endsWith(":"))
						prefix = prefix + ":"; 

					// now reformat the Argument to work with Federated
					String autoCommitStr = "AUTOCOMMIT=ON;DSNAME=";
					String tmpStr = autoCommitStr + prefix;

					int tmpIndex = initStr.indexOf(JDBCDRIVER_KEYWORD);
					dbName = initStr.substring(autoCommitStr.length(), tmpIndex);

					tmpStr += dbName;

					indexURL = initStr.indexOf(URLPREFIX_KEYWORD);
					dbName = initStr.substring(tmpIndex, indexURL);
					tmpStr += dbName;

					temp = initStr.substring(indexURL);
					indexURL = temp.indexOf(");") + 2;
					temp = temp.substring(indexURL);
					tmpStr += temp;
					initStr = tmpStr;

                    isODBCtype = true;
				}

				Class[] param = new Class[1];
				param[0] = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));

				Constructor theConstructor = classRef.getConstructor(param);
				Object[] objArray = new Object[1];
				objArray[0] = (Object) initStr;
				// Dynamically create the object
				Object newInstance = theConstructor.newInstance(objArray);
				// now cast it to DKDatastore
				ds = (dkDatastore) newInstance;
			} catch (ClassNotFoundException ex) {

          SajCmnMessageDialog dialog = new SajCmnMessageDialog(
            new JFrame(),
            (String) FeResourceManager.getString("ERROR_MSG_TITLE"),
                            true, 1,
                            8, 0,
                            FeResourceManager.getMessage("CONNECTOR_NOT_FOUND", new String[] {javaClass}),
                            null);
          dialog.showMessageDialog();

			}	catch (Exception ex) {
				CsaDKExceptionHandler.handle(ex);
			}   
		}
		return ds;
    } 
    // End of INSTANTIATEBACKENDDATASTORE

    /**
     * Gets the server definition of the 
     * native server using the Federated server definition.  Makes sure
     * that the user is connected to the Federated server prior to calling
     * this method.
     *
     * @param	serverName the name of the federated server.
    * @return the DKServerMapDefFed that was found for this server.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
     */
    private DKServerMapDefFed getNativeServerDef(String serverName)
        throws DKException, Exception
    {
		return dsAdmin.getServer(serverName);    
    }

    /**
     * Returns the stored UserMappingFed for the current user, if exists
     *
     * @param	serverId the name of the federated server for current user.
     * @return the DKUserMapDataFed that was found for this server for this user.
     * @exception	DKException    If there is an internal error.
     * @exception	Exception     If there is an internal error.
     * This method throws a DKException and an Exception.
     */
    private DKUserMapDataFed getUserInfo(String serverId)
        throws DKException, Exception
    {
		dkCollection users = usrMgmt.listMapUsers();
		dkIterator iter = users.createIterator();
		while (iter.more())
		{
			DKUserMapDataFed userdata = (DKUserMapDataFed) iter.next();
			if (userdata.getMapServerName().equals(serverId))
				return userdata;
		}
		return null;
    }

    /**
     * Returns int that represents results of connect in various states
     * logon was successful:  25
     * logon failed: 23
     * there are no mappings for this server: 26
     * errors connecting and use mapped info specified: 24
     * @param	ds the DKDatastore to connect to using the mapped information.
     * @param	serverMapDef the name of the federated server for current user.
     * @return  int that represents results of connect.
     */
    private int connectWithMappedInfo(dkDatastore ds, DKServerMapDefFed serverMapDef)
    {
		SajCmnUser user;
        	int connectStatus = 0;
		FeServerConnectionInfo connectInfo = null;
		
		connectInfo = new FeServerConnectionInfo(frame);
				
		DKUserMapDataFed userInfo = connectInfo.getMappedInfo(serverMapDef.getName());
       if (userInfo != null)
       {
            user = new SajCmnUser(userInfo.getMapUserName(), userInfo.getMapPassword());
            connectUserId = user.getUserID();
            connectUserPswd = user.getPassword();
        } else
            user = connectInfo.getFedID();        
		if (user != null)
			{
            try {

					connectToDatastore(ds, serverMapDef, user);
					if (ds.isConnected()) 
						connectStatus = 25;
				}
				catch (DKLogonFailure fail)
				{
					connectStatus = 23;
				}
				catch (DKException dke)
				{
					connectStatus = 24;
                	CsaDKExceptionHandler.handle(dke);
				}
				catch (Exception e)
				{
					connectStatus = 24;
                	CsaDKExceptionHandler.handle(e);
				}
		} else
			connectStatus = 26;
		return connectStatus;
    }

    /**
     * Prompts user for connection information
     *
     * @param ds the datatstore to connect to this server.
     * @param serverMapDef the server to connect to.
    * @return true if the datastore is connected.
     * @exception	Exception     If there is an internal error.
     */
    private boolean promptAndConnect(dkDatastore ds, DKServerMapDefFed serverMapDef)
        throws Exception
    { 
		SajCmnUser user = null;
		int connectStatus = 0;
		FeServerConnectionInfo connectInfo = null;

		connectInfo = new FeServerConnectionInfo(frame);

		// Loop for as long as user cancels or connects
		do {
			
			// Prompt for the user information
			user = connectInfo.promptForLogonInfo(serverMapDef.getName());
			if (user != null)
			{
				try {
					connectToDatastore(ds, serverMapDef, user);
					if (ds.isConnected()) {
						connectStatus = 1;
						// save this information in the mapping for next time
						connectInfo.storeLogonInfo(user, serverMapDef.getName(), false);
					}
				} catch (DKLogonFailure lfd) { // Did not connect
              		new SajCmnMessageDialog(new JFrame(), (String) FeResourceManager.getString("ERROR_MSG_TITLE"),
               			true,1,
               			8, 0,
                        		FeResourceManager.getMessage("SERVER_LOGON_FAILED", new String[] { serverMapDef.getName() }),
                        		null).showMessageDialog();
				} catch (DKException dke) { // Did not connect
					user = null; // Don't put up logon dialog again because error
					CsaDKExceptionHandler.handle(dke);
				}
			}	
		} while (user != null && connectStatus == 0); 
		// the result is based on ds.isConnected()
		return ds.isConnected();
    } 

  public BufferedWriter activateFile()
  {

        int errorCode = 0;
        try {

		String absFileName = cmbrootdir+"\\"+invFileName;

            	fFile = new File(absFileName);
            	fileFWriter = new FileWriter(fFile);
            	fWriter = new BufferedWriter(fileFWriter);
        } catch (IOException ioex) {
            errorCode = -1;
            fWriter = null;
		}

        return fWriter;

  }

    public int writeStringToFile(BufferedWriter fWriter, String line)
    {
        int writeFails = 0;
        try {
			writeCount++;
			fWriter.write(line);
			fWriter.newLine();
			// flush the file
			if ( writeCount == 100 )
			{
				fWriter.flush();
				writeCount = 0;
			}

        } catch (IOException ioex) {
            writeFails = -1;
        }
        return writeFails;
    }

    private static void drainStream(final java.io.InputStream in)
    {
        Thread t = new Thread() {
            public void run() {
                try {
                    byte[] buf = new byte[1024];
                    while (in.read(buf) != -1) { }
                } catch (IOException ioex) {
                } finally {
                    try { in.close(); } catch (IOException e) { }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    //----------------------------------------------
    // Global methods
    //----------------------------------------------
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    } 
    static Class stringClass;



} // end of FeNativeInventory
