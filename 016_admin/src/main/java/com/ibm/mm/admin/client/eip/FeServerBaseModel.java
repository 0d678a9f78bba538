package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

/**
 * Model behind a federated server definition. The common attributes live here. The type-specific
 * part is an FeServerDefBase built by reflection in setupSSInfo. This model observes it, so the
 * connect and initialization strings follow the type-specific GUI, and this model's own observers
 * are then notified.
 */
public class FeServerBaseModel extends CsaModelBase 
	implements CsaModelValidator, FeConstants, Observer 
{
	static final private String copyright =
	"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\n"+
	"US Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
	
	//OBJECT VARIABLES
	private String serverName = "";						// Name of server
	private String serverDesc = "";						// Description of server
	private String javaClass = "";
	private String cppClass = "";
	private String thisServerType = "";					// Type of server described - "Direct"
	private String connectStr = ""; 						// Connection string
	private String initializationStr = "";
	private String[] serverList = null;					// List of current servers
	private String[] associatedServerList = null;			// List of current associated servers
	private String[] newAssocServerList = null;			// List of new associated servers
	private String[] serverTypes = null;					// List of current server types - from DK
	private String[] serverTypeDescriptions = null;		// List of current server type descriptions - from DK
	
	private FeServerDefBase ssDef = null;					// Server-specific implementation
	
	protected DKDatastoreFed dsFed = null;				// A datastoreFed object
	protected DKDatastoreAdminFed dsAdmin = null;			// Datastore reference
	protected DKServerMapDefFed dkSrv = null;				// A DKServerMapDefFed object
	
	private boolean bNewServer = false;					// New or existing server
	private boolean bInit = false;						// Initialization flag
	
	/**
	 * Only marks the server as new. No datastore lookup runs, ssDef is never built and bInit stays
	 * false, so verifyCommonComponents reports false.
	 */
	public FeServerBaseModel() {
		bNewServer=true;
	}

	/**
	 * Constructor: FeServerBaseModel
	 * Description: Creates a new server object with no connection attributes.
	 * @param: DKServerTypeDefFed dsType - the type of server.
	 */
	public FeServerBaseModel( DKServerTypeDefFed dsType ) {
		// getDK must run first, because setupSSInfo reads dsAdmin and passes the lists getDK fills
		// to the type-specific constructor. bNewServer is not set here, so serverAction updates
		// rather than adds unless setNewServer(true) is called.
		getDK();
		dkSrv = new DKServerMapDefFed();
		javaClass = dsType.getJavaClass();
		cppClass = dsType.getCppClass();
		thisServerType = dsType.getDatasttype();
		setupSSInfo();
		bInit = true;
	}
	
	/**
	 * Constructor: FeServerBaseModel
	 * Description: 	Retrieves the attributes of an existing 
	 * 			server and populates the server definition.
	 * @param: String srvName - the name of the server to retrieve.
	 */
	public FeServerBaseModel( String srvName ) {
		String tmpS;

		try {
			// The name is stored before getDK so that the associated backend servers are listed
			// for this server.
			serverName = srvName;
			getDK();
			dkSrv = dsAdmin.getServer( serverName );
			// Must come before setupSSInfo. That method picks the GUI class from thisServerType
			// and passes on connectStr and initializationStr, all read here from dkSrv.
			initCommonComponents();
			setupSSInfo();
			// Runs after setupSSInfo because setServerName forwards the name to ssDef.
			setServerName( srvName );
		}  catch( Exception e ) {
			CsaDKExceptionHandler.handle( e );
			tmpS = ( new StringBuffer()).append( "Exception message " ).append( e.getMessage( ) ).toString( );
		}
		// Set even when loading failed and the exception was only handled, so validation then
		// rests on the name and ssDef checks alone.
		bInit = true;
   }

	/**
	 * Method: getDK()
	 * Description: 	Retrieves key components from the datastore 
	 *              that are required for automation.
	 */
	private void getDK() {
		// Fills dsFed, dsAdmin and the server, type and association lists. Failures are handled,
		// not rethrown; any field not yet reached keeps its previous value.
		int i = 0;
		dkCollection tmpDKColl = null;
		
		try {
			dsFed = ( DKDatastoreFed ) CsaConnectionManager.getDatastore();
			dsAdmin = ( DKDatastoreAdminFed ) ( Object ) CsaConnectionManager.getDatastoreAdmin();
			// Get current server list, server types, descriptions
			serverList = dsAdmin.listServerNames();
			serverTypes = dsAdmin.listServerTypeNames();
			associatedServerList = dsAdmin.listAssocBackendServerNames( serverName );
			
			tmpDKColl = dsAdmin.listServerTypes();
			// With no server types, serverTypeDescriptions stays null. Otherwise it holds one
			// entry per type, in iterator order.
			if( tmpDKColl.cardinality() > 0 ) {
				serverTypeDescriptions = new String[ tmpDKColl.cardinality() ];
				dkIterator iter = tmpDKColl.createIterator();
				DKServerTypeDefFed dkType = null;
				while( iter.more() ) {
					dkType = ( com.ibm.mm.sdk.common.DKServerTypeDefFed ) iter.next();
					serverTypeDescriptions[ i++ ] = dkType.getDescription();
				}
			}
		} catch( DKException e ) {
			CsaDKExceptionHandler.handle( e );
		} catch( Exception e ) {
			CsaDKExceptionHandler.handle( e );
		}
   }
  	
   /**
  	 * Method: setupSSInfo()
  	 * Description: 	Populates server-specific attributes of server.        
  	 */
	private void setupSSInfo() {
		// Builds ssDef from the GUI class named by the server type. The class must be an
		// FeServerDefBase with a public constructor taking (String, String, String, String[],
		// String[], String[], String[]) in the order of initValues. paramTypes comes from the
		// fields' runtime classes, so those fields must be non-null.
		DKServerTypeDefFed dkType = null;
		String guiClassName = "";
      
		try {
			dkType  = dsAdmin.getServerType( thisServerType );
			// If GUI class name blank, offer to default to FeDefaultServerDialog
			if ((dkType.getGuiClass()).equals("")) {
				int result = this.useDefaultClass(dkType.getDescription());                                        
				// Only a dialog result of 12 selects the default class. Any other answer leaves
				// guiClassName empty and ssDef unbuilt.
				if (result == 12){
					// use default 
					guiClassName = "com.ibm.mm.admin.client.eip.FeDefaultServerDialog";
				}					
			} else {
				guiClassName = dkType.getGuiClass();
			}    
		
			if( !(guiClassName.equals("")) ) {			
				try {
					Class guiClass = Class.forName( guiClassName );
					Class[] paramTypes = {initializationStr.getClass(), connectStr.getClass(), serverName.getClass(), 
						serverList.getClass(), associatedServerList.getClass(), serverTypes.getClass(), 
						serverTypeDescriptions.getClass() };
					java.lang.reflect.Constructor gcc = guiClass.getConstructor( paramTypes );
				  	Object[] initValues = { initializationStr, connectStr, serverName, serverList, associatedServerList, serverTypes, serverTypeDescriptions };
					ssDef = ( FeServerDefBase ) gcc.newInstance( initValues );
					// Lets update() run whenever the type-specific GUI notifies its observers.
					ssDef.addObserver( this );
		      	} catch( ClassNotFoundException e ) {
					// In both of these branches the user is told what failed, and ssDef stays
					// null.
					String[] methodErrInsert ={ guiClassName, dkType.getDescription() };
					JFrame parentFrame = new JFrame();
					SajCmnMessageDialog ed = new SajCmnMessageDialog(parentFrame,
							(String)FeResourceManager.getString( "ERROR_MSG_TITLE" ),
							true, 1,
							8,
							0,
							FeResourceManager.getMessage("GUICLASS_NOT_FOUND",methodErrInsert),
							null);
					ed.showMessageDialog();
					parentFrame.dispose();
		      	} catch( NoSuchMethodException e ) {
					String[] methodErrInsert ={ FeResourceManager.getMessageInsert("CREATING"), 
						guiClassName };
					JFrame parentFrame = new JFrame();
					SajCmnMessageDialog ed = new SajCmnMessageDialog(parentFrame,
							(String)FeResourceManager.getString( "ERROR_MSG_TITLE" ),
							true, 1,
							8,
							0,
							FeResourceManager.getMessage("CONSTRUCTOR_NOT_FOUND",methodErrInsert),
							null);
					ed.showMessageDialog();
					parentFrame.dispose();
		      	} catch( Exception e ) {
					CsaDKExceptionHandler.handle( e );
		      	}
		   }
		} catch( DKException e ) {
			CsaDKExceptionHandler.handle( e );
		} catch( Exception e ) {
			CsaDKExceptionHandler.handle( e );
		}
   }
  	
	/**
	 * Method: initCommonComponents()
	 * Description: 	If existing server, retrieves the common 
	 *              server properties from the datastore.         	
	 */
	private void initCommonComponents() {
		// The setters below call validate(). bInit is still false here, so verifyCommonComponents
		// returns false and the && stops before ssDef, which setupSSInfo has not built yet.
		if( serverName == "" )
			setServerName( dkSrv.getName( ) );
			
		setServerDesc( dkSrv.getDescription( ) );
		setJavaClass( dkSrv.getJavaClass( ) );
		setCppClass( dkSrv.getCppClass( ) );
		connectStr = dkSrv.getConnectString( );
		initializationStr = dkSrv.getInitializationString( );
		thisServerType = dkSrv.getServerType( );
   }
  	
	private int useDefaultClass( String description ) {
	   	// Asks whether to fall back to the default server dialog and returns the raw dialog result
	   	// for setupSSInfo to interpret.
	   	int result = 0;
	   	
		String[] methodMsgInserts = { description };
		String theMessage =
				FeResourceManager.getMessage("USE_DEFAULT_SRV_DIALOG", methodMsgInserts );
		JFrame parentFrame = new JFrame();
		SajCmnMessageDialog dialog = new SajCmnMessageDialog(
						parentFrame,
						(String)FeResourceManager.getString( "ERROR_MSG_TITLE" ),
						true,
						1,
						15,
						0,
						theMessage,
						null );
	   
		result = dialog.showMessageDialog();
		parentFrame.dispose();
	   
	   	return result;
   }  
  
	/**
	 * Method: verifyCommonComponents()
	 * Description: Verifies the common attributes of a server.       
	 */
	protected boolean verifyCommonComponents() {
		// False until a constructor has finished. The name must contain a non-blank character: "
		// " has length 2 but trims to "", so it fails.
		if( bInit == false )
			return false;
		else
			return( serverName.length() > 0 && !( serverName.trim() ).equals( "" ) );
   }
  	
	/*
	 * Methods to retrieve and set object variables.  Set methods
	 * will validate and assign value to object variable.
	 */
	public String getServerName( ) {
		return serverName;
	}
	public boolean setServerName( String sName ) 
	{ 
		// Each setter keeps the value even when validate() then returns false. This one also
		// forwards the name to ssDef when it exists.
		serverName = sName;	
		if( ssDef != null )
			ssDef.setServerName(serverName);
		return ( validate() );
	}
	public String getServerDesc( ) { 
		return serverDesc; 
	}
	public boolean setServerDesc( String sDesc ) {
		serverDesc = sDesc;
		return ( validate() );
	}
	public String getJavaClass( ) { 
		return javaClass; 
	}
	public boolean setJavaClass( String s ) {
		javaClass = s;
		return ( validate() );
	}
	public String getCppClass( ) { 
		return cppClass; 
	}
	public boolean setCppClass( String s ) {
		cppClass = s;
		return ( validate() );
	}
	public String getConnectStr() { 
		return connectStr; 
	}
	public void setConnectStr( String connStr ) {
		// No validation here; update() overwrites this value from ssDef.
		connectStr = connStr;
   }
	public String getInitializationStr() { 
		return initializationStr; 
	}
	public void setInitializationStr( String initStr ) {
		initializationStr = initStr;
	}
	public String[] getServerList() { 
		return( serverList ); 
	}
	public String[] getAssociatedServerList() { 
		return( associatedServerList ); 
	}
	public String[] getServerTypes() { 
		return( serverTypes ); 
	}
	public String[] getServerTypeDescriptions() { 
		return( serverTypeDescriptions ); 
	}
	
	/**
	 * Method: getJdbcURLPrefix()
	 * Description: Returns the default prefix needed for JDBC.
	 */
	public String getJdbcURLPrefix() {
		String jdbcURLPrefix = "";
			
		// GET JDBC URL PREFIX FROM SERVER SPECIFIC COMPONENT
		if(ssDef != null) {
			jdbcURLPrefix = ssDef.getJdbcURLPrefix();
		}
		
		return jdbcURLPrefix;	
	}	
	
	/**
	 * Method: getJdbcDriver()
	 * Description: Returns the default driver name that is required for JDBC.
	 */	
	public String getJdbcDriver() {
		String jdbcDriver = "";
		
		// GET JDBC DRIVER FROM SERVER SPECIFIC COMPONENT
		if(ssDef != null) {
			jdbcDriver = ssDef.getJdbcDriver();
		}	
		
		return jdbcDriver;
	}
	
	public String getThisServerType() { 
		return thisServerType; 
	}
	public FeServerDefBase getSSDef() { 
		return ssDef; 
	}
	public boolean isNewServer() { 
		return bNewServer; 
	}
	public void setNewServer( boolean newFlag ) { 
		bNewServer = newFlag; 
	}
	public boolean isValid() { 
		return( validate() ); 
	}
	
	/**
	 * Method: serverAction()
	 * Description: 	Performs an add or update action against the server.	 	                 	 
	 */
	public void serverAction() throws DKException, Exception {
		// The datastore write happens only with a connected dsFed. The association step below runs
		// either way and uses serverName as rewritten here.
		int bFound = 0;
		
		// Handle any datastore updates for server
		if( dsFed != null && dsFed.isConnected() ) {
			String newName = serverName;
			// Automatically uppercase certain server names
			if((bNewServer) && ((thisServerType.equals("DB2")) || (thisServerType.equals("JDBC")) || 
					(thisServerType.equals("ODBC")) || (thisServerType.equals("DJ")) || 
					(thisServerType.equals("IC")))) {
				// Uppercasing comes before the JDBC prefix so the prefix keeps its case. Example:
				// a new JDBC server "sales" with prefix "jdbc:db2" becomes "jdbc:db2:SALES". With
				// prefix "jdbc:db2:" the result is the same, with no doubled colon.
				newName = newName.toUpperCase();
			}
			
			// Automatically prepend the serverName by default JDBC prefix
			if((bNewServer) && (thisServerType.equals("JDBC"))) {
				String jdbcURLPrefix = ssDef.getJdbcURLPrefix();
					
				// Only append ":" if prefix does not already end with it
				if(jdbcURLPrefix.endsWith(":")) {
					newName = jdbcURLPrefix + newName;
				}
				else {
					newName = jdbcURLPrefix + ":" + newName;
				}
			}			
			
			dkSrv.setServerType( thisServerType );
			dkSrv.setName( newName );
			dkSrv.setDescription( serverDesc );
			dkSrv.setJavaClass( javaClass );
			dkSrv.setCppClass( cppClass );
			
			// Save the connectString - "" if does not exist
			String connectString = ssDef.buildConnectString();
			// Both strings are rebuilt from ssDef rather than taken from connectStr and
			// initializationStr; null is stored as "".
			if(connectString == null) {
				connectString = "";
			}
			dkSrv.setConnectString(connectString);

			// Save the initializationString - "" if does not exist 
			String initString = ssDef.buildInitializationString();
			if(initString == null) {
				initString = "";
			}			
			dkSrv.setInitializationString(initString);
			
			// bNewServer alone decides between add and update.
			if( bNewServer ) {
				dsAdmin.addServer( dkSrv );
				serverName = newName;
			} else {
				dsAdmin.updateServer( dkSrv ); 
			}	
		}
      
			// Handle any associations or disassociations
			newAssocServerList = ssDef.getAssociatedServers();
			
			// Associations are a two-way diff between the list read in getDK and ssDef's current
			// list. Entries only in the old list are disassociated, entries only in the new list
			// are associated, and common entries are left alone. A null list counts as empty.
			int assocCounter = 0;
			int disassocCounter = 0;
			int unassocCounter = 0;
			
		// Save user associations - uncheck currently assoc servers 
		// no longer associated
		if (associatedServerList != null) {
			for( int i = 0; i < associatedServerList.length; i ++ ) {
				bFound = 0;
				if (newAssocServerList != null) {
					for( int j = 0; j < newAssocServerList.length; j ++ ) {
						if( associatedServerList[i].equals( newAssocServerList[j] ) ) {
							bFound = 1;
							break;
						}
					}
				}   	
				if( bFound == 0 ) {		
					dsAdmin.disassocSearchServer( associatedServerList[i], serverName );				
				}
			}
		}
		
		// Save user associations - check newly associated srvs
		if (newAssocServerList != null) {
			for( int i = 0; i < newAssocServerList.length; i ++ ) {
				bFound = 0;
				if (associatedServerList != null) {
					for( int j = 0; j < associatedServerList.length; j ++ )	{
						if( newAssocServerList[i].equals( associatedServerList[j] ) ) {
							bFound = 1;
							break;
						}
					}	
				}
				if( bFound == 0 )	{
					dsAdmin.assocSearchServer( newAssocServerList[i], serverName );				
				}
			}
		}	 
  	}
  	
	/**	
	 * Method: update()
	 * Description: Implements the update method of Observer interface.
	 * 			The method gets called when the server specific GUI does a
	 * 			notifyObservers
	 * @param: Observable obj
	 * @param: Object arg
	 */	
  	public void update(Observable obj, Object arg) {
  		// Get the newly built strings
		connectStr = ssDef.buildConnectString();
		initializationStr = ssDef.buildInitializationString();
  		
  		// Both strings have just been rebuilt from ssDef. setChanged comes before notifyObservers
  		// so this model's own observers are told of the change.
  		setChanged();
  		notifyObservers();
  	}
  	
  	/**
  	 * Method: validate()
  	 * Description: Validates whether the data entry fields are valid or not.  
  	 * @return: boolean statement of whether data entry is valid.
  	 */
	public boolean validate() {
		// Server-specific validation runs only after the common checks pass, so ssDef is not
		// touched before initialisation.
		return( verifyCommonComponents() && ssDef != null && ssDef.serverSpecificValidation() );
   	}

	/**
	 * Method: toString()
	 * Description: 	Returns a description of the server definition.        	
	 */
	public String toString( ) {
		StringBuffer sb = new StringBuffer("Server Definition");
		sb.append("\n");
		sb.append( ( new StringBuffer()).append("Type: ").append( thisServerType ).toString( ) );
		sb.append("\n");
		sb.append( ( new StringBuffer()).append("Name: ").append( serverName ).toString( ) );
		sb.append("\n");
		sb.append( ( new StringBuffer()).append("Description: ").append( serverDesc ).toString( ) );
		sb.append("\n");
		sb.append( ( new StringBuffer()).append("Java class: ").append( javaClass ).toString( ) );
		sb.append("\n");
		sb.append( ( new StringBuffer()).append("C++ class: ").append( cppClass ).toString( ) );
		sb.append("\n");
		sb.append( ( new StringBuffer()).append("Connect string: ").append( connectStr ).toString( ) );
		sb.append("\n");
      
		sb.append( ( new StringBuffer()).append("Initialization string: ").append( initializationStr ).toString( ) );
      
		return ( sb.toString() );
   }
}
