package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilege;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{

	/**
	 * Static, so this flag is shared by every datastore instance loaded with this class.
	 */
	private static boolean _isGlobalCacheEnabled;
    private PConnectHandleICM _icmHandle;
    private String _schemaName = "";
    private String _poolType = "";
    private boolean _poolDefined = false;
    private PDataBaseUtilICM  _dataBaseUtilObj = null;
    /**
     * Stays -1 until createDataBaseUtilObject records a type.
     */
    private int _databaseType = -1;
    private boolean _isUserJdbcDriverOrUrlSet = false;

	/**
	 * Holds the result of the most recent getServerDef call.
	 */
	private DKServerDefICM serverDef = null;
	private DKExitPropertiesICM _dkExitPropertiesICM = null;
	private DKItemExitsICM _dkItemExitsICM = null;
	/**
	 * When set, this is the same object as _dkItemExitsICM.
	 */
	private DKResourceItemExitsICM _dkResourceItemExitsICM = null;
	//--------------------------------------------------------------------
	//-- Begin cmbicmenv.ini file contents variable
	//--------------------------------------------------------------------
	private StringBuffer _icmEnvFileContents = null;
	//--------------------------------------------------------------------
	//-- End cmbicmenv.ini file contents variable
	//--------------------------------------------------------------------


    /*
     * Calls the stored procedure described by spParms and maps common
     *  error return codes to usage errors.
     * @return the result of spParms.callSP()
     * @throws java.lang.Exception
     */
    synchronized boolean callSP(PSpParmICM spParms) throws java.lang.Exception
    {
        // The method is synchronized, so stored procedure calls through one datastore instance run
        // one at a time.
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::callSP(PSpParmICM spParms) "+this);
        }
        boolean rc = false;
        int state = -1;
        int retCode = 0;
        try
        {
            if ( logger.isEnabled_perf()) {
                perf_start(0, spParms.getSQL());
            }
            rc = spParms.callSP();
            if ( logger.isEnabled_perf()) {
                perf_stop(0, "callSP", "n/a");
            }
        } 
        catch (java.lang.Exception e) {
            // The perf timer is reset before rethrowing, so a failed call leaves no open
            // measurement. The return-code checks are skipped on this path.
            if ( logger.isEnabled_perf()) {
                perf_reset_onerr(0, "callSP");
            }
            throw e;
        }
        String reasonCodeText = "";
        //__________________________________________
        // Check for common error return codes
        //__________________________________________
        retCode = spParms.returnCode();
        // Only these four return codes become usage errors. Any other nonzero code falls through
        // and the call's own result is returned, so callers must still inspect returnCode()
        // themselves.
        if (retCode != 0)
        {
            reasonCodeText = spParms.getState();
            switch(retCode)
            {
            case 7000: 
                throw new DKUsageError(DKMessageICM.getMessage(3743,retCode ),3743, reasonCodeText,retCode);
            case 7215:
                DKLogMessageInserts insertText = new DKLogMessageInserts();
                // For this return code the reason code carries a privilege id. It is looked up so
                // the message can name that privilege.
                int pid = spParms.reasonCode();
                try
                {
                    PACLMgmtImpICM pAclMgmt = (PACLMgmtImpICM) getExtension("PACLMgmtICM");
                    dkPrivilege priv = pAclMgmt.retrievePrivilege(pid);
                    // A privilege id that resolves to nothing is shown as "?" in the message.
                    if (priv != null )
                        insertText.insert( priv.getName());
                    else
                        insertText.insert( "?");
                }
                catch (DKException dke)
                {
                    throw(dke);
                }
                catch (java.lang.Exception dko)
                {
                    logger.error( PDKLogUtil.format_msg_exception( dko));
                }
                throw   new DKUsageError(DKMessageICM.getMessage(3688, retCode ),
                                       3688, reasonCodeText, spParms.returnCode(), insertText);

            case 7162:
                throw new DKUsageError(DKMessageICM.getMessage(5260, retCode ),
                                       5260, reasonCodeText, retCode );

            case 7978:
                throw  new DKUsageError(DKMessageICM.getMessage(3621, retCode ),
                                        3621, reasonCodeText, retCode);

            default:
                break;
            }
        }

        // The exit trace is written only when no usage error was thrown.
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::callSP(PSpParmICM spParms) "+this);
        }
        return rc;
    }

    /**
     * Sets the trace level used at the client server interface for debug and problem determination.
     *
     * @param level   The level of error detail to include in the error file
     */
    public void setTraceLevel(short level)
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::setTraceLevel(short level)");
        }
        _icmHandle.setTraceLevel(level);
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::setTraceLevel(short level)");
        }
    }

	public boolean isGlobalCacheEnabled() {
	if (logger.isEnabled_info())
        {
        String msg = "  DKDatastoreICM::isGlobalCacheEnabled -> " + _isGlobalCacheEnabled ;
        logger.info( msg);
        }
	return _isGlobalCacheEnabled;
	}

    /**
     * Returns true if Text Search Support is enabled for this datastore
     * @exception Exception
     */
    public boolean textSearchEnabled() throws Exception
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::textSearchEnabled()");
        }
        boolean val = _icmHandle.textSearchEnabled();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::textSearchEnabled()");
        }
        return val;
    }

    /**
     * Returns true if workflow is enabled in this connection.
     * Always false on platform 3; otherwise true when the connection handle
     * reports workflow enabled, else the user management extension decides.
     *
     * @exception Exception
     */
    public boolean workflowEnabled() throws Exception
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::workflowEnabled()");
        }

        // Platform 3 always reports false without consulting the connection handle or the user
        // management extension.
        if (platform() == 3)
        {
            if ( logger.isEnabled_trace_entry_exit()) {
                logger.trace_entry_exit("- DKDatastoreICM::workflowEnabled()");
            }
            return false;
        }

        if (_icmHandle.workflowEnabled() == true)
        {
            if ( logger.isEnabled_trace_entry_exit()) {
                logger.trace_entry_exit("- DKDatastoreICM::workflowEnabled()");
            }
            return true;
        }

        // Otherwise ask the user management extension.

        PUserMgmtImpICM pUserMgmt = (PUserMgmtImpICM)getExtension("PUserMgmtICM");
        // Reached only when the connection handle reports workflow disabled.
        boolean rc = pUserMgmt.workflowEnabled();

        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::workflowEnabled()");
        }
        return rc;

   }

       /**
     * Returns true if information mining is enabled for this datastore
     * @exception Exception
     */
    public boolean informationMiningEnabled() throws Exception
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::informationMiningEnabled()");
        }
        boolean val = _icmHandle.informationMiningEnabled();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::informationMiningEnabled()");
        }
        return val;
    }


    /**
     * Returns true if LDAP (Light-weight Directory Access Protocal) is enabled for this datastore.
     *
     * @exception Exception
     */

    public boolean LDAPEnabled() throws Exception
    {
         if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::LDAPEnabled()");
        }
        boolean val = _icmHandle.LDAPEnabled();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::LDAPEnabled()");
        }
        return val;
    }

    /**
     * Returns true if administration domain is enabled for this datastore.
     *
     * @exception Exception
     */

    public boolean adminDomainEnabled() throws Exception
    {
        
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::adminDomainEnabled()");
        }
        boolean val = _icmHandle.adminDomainEnabled();
        
        if ( logger.isEnabled_debug()) {
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append("returning ").append(val);
            logger.debug(sbuffer.toString());
        }
        
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::adminDomainEnabled()");
        }
        return val;
    }

   /**
     * Returns the platform ID of this datasource.
     */
    public short platform()
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::platform()");
        }
        short platform = _icmHandle.platform();
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::platform()");
        }
        return platform;
    }

    public String schemaName() throws DKException, Exception
    {
        // Starts as an empty string and is returned as is.
        return _schemaName;
    }


    public void turnOffPool()
    {
         if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace(" + DKDatastoreICM::turnOffPool()");
        }
       // The pool flag and the pool type are cleared together.
       _poolDefined = false;
       _poolType = "";
       if ( logger.isEnabled_trace_entry_exit()) {
           logger.trace(" - DKDatastoreICM::turnOffPool()");
       }
    }
    /**
    * Returns an enumerated value for the database type.
    *
    */
    public short getDBType()
    {
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKDatastoreICM::getDBType()");
        }
        short dbType = _icmHandle.getDBType();
        if ( logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKDatastoreICM::getDBType()");
        }
        return dbType;
    }

    /**
    * Factory method to create DataBase-specific utility object.
    *
    * @param dbName - the name of the database
    * @param dbType - the type of the database (0 = DB2, 1 = Oracle, -1 = none)
    */
    private void createDataBaseUtilObject(String dbName, int dbType) throws DKException, Exception
    {
        // The utility object is created at most once. Later calls do nothing, even with a
        // different dbType, and a dbType of -1 leaves it unset.
        if (_dataBaseUtilObj == null && dbType != -1)
        {
            // The type is recorded before it is validated, so an unsupported type stays in
            // _databaseType after the exception is thrown.
            _databaseType = dbType;
            if (dbType == 0)
                _dataBaseUtilObj  = new PDB2UtilICM(dbName);
            else if (dbType == 1)
                _dataBaseUtilObj = new POracleUtilICM(dbName);
            else
                throw new DKException( "This is not a valid database option - DataBase not supported");
        }
    }

    /**
    * Return database-specific utility object
    */
    protected PDataBaseUtilICM getDataBaseUtilObject() throws DKException, Exception
    {
        // Null until createDataBaseUtilObject has run with a supported type.
        return _dataBaseUtilObj;
    }

    /*
     *   This method checks to see if user has provided either JDBC Driver or user provided DBURL
     *   @param localResourceBundle bundle to look the driver and URL keys up in, or null
     *   @return true if one of the keys is present, otherwise false
     */
    private boolean isUserJDBCDriverOrDBUrlSet(java.util.ResourceBundle localResourceBundle) throws DKException, Exception
    {
        // A null bundle counts as nothing being set.
        if(localResourceBundle != null)
        {
        //DB2 checks
        try
        {
            // getString throws MissingResourceException for an absent key, so each nested catch
            // moves on to the next key in order: DB2 driver, Oracle driver, DB2 URL, Oracle URL.
            localResourceBundle.getString("DB2_JDBC_DRIVER");
            // The flag is only ever raised here, never cleared. A later call that returns false
            // leaves an earlier true in place.
            this._isUserJdbcDriverOrUrlSet = true;
            return this._isUserJdbcDriverOrUrlSet;
        }
        catch(java.util.MissingResourceException mre1)
        {
            //Oracle checks
            try
            {
                localResourceBundle.getString("ORACLE_JDBC_DRIVER");
                this._isUserJdbcDriverOrUrlSet = true;
                return this._isUserJdbcDriverOrUrlSet;
            }
            catch(java.util.MissingResourceException mre2)
            {
                //DB2 URL checks
                try
                {
                    localResourceBundle.getString("DB2_DBURL");
                    this._isUserJdbcDriverOrUrlSet = true;
                    return this._isUserJdbcDriverOrUrlSet;
                }
                catch(java.util.MissingResourceException mre3)
                {
                    //Oracle URL checks
                    try
                    {
                        localResourceBundle.getString("ORACLE_DBURL");
                        this._isUserJdbcDriverOrUrlSet = true;
                        return this._isUserJdbcDriverOrUrlSet;
                    }
                    catch(java.util.MissingResourceException mre4)
                    {
                        return false;
                    }
                }
            }
        }
        }
        return false;
    }

   /**
     *   This method searches for a server name in the available server definitions and
     *   return the server definition.
     */
    private dkServerDef getServerDef (String serverName) throws DKException, Exception
    {
        // The serverDef field is overwritten on every lookup, so it is null after a search that
        // finds nothing.
        serverDef = null;
        DKServerDefICM pSV = null;

           dkIterator iterSV = ((com.ibm.mm.sdk.common.DKSequentialCollection)this.listDataSources()).createIterator();
           // The loop never stops early, so when several definitions match, the last one wins.
           while (iterSV.more())
           {
             pSV = (com.ibm.mm.sdk.common.DKServerDefICM) iterSV.next();
             if ( pSV != null)
             {
               if (logger.isEnabled_debug()){
                    logger.debug(new StringBuffer("DKDatastoreICM::connect() get Server Def, serverName = ").append(serverName).append(" , pSV name = ").append(pSV.getName()).toString());
                   }

               // Names are compared without regard to case. Null entries are skipped above, but a
               // null serverName fails here on the first non-null entry.
               if (serverName.equalsIgnoreCase(pSV.getName()))
                         serverDef = (DKServerDefICM) pSV;
             }
             else
               {
                   if (logger.isEnabled_debug()){
                     logger.debug(new StringBuffer("DKDatastoreICM::connect() get Server Def, pSV is null ").toString());
                   }
               }
              pSV = null;
           }

        iterSV = null;

        return (serverDef);
   }
 //==========================================================================
 // Begin 'item exits' methods ...
 //==========================================================================
   	final DKExitPropertiesICM getItemExitProperties()
	{
		// With debug on, the returned value is written out. With only entry/exit tracing, just its
		// type name is recorded.
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::getItemExitProperties()");
			logger.debug( " - DKDatastoreICM::getItemExitProperties()  return(" + PLinkCRUDICM.obj2String(_dkExitPropertiesICM)+")");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::getItemExitProperties()");
			logger.trace_entry_exit( " - DKDatastoreICM::getItemExitProperties()  return(DKExitPropertiesICM)");
		}
		return _dkExitPropertiesICM;
	}
	final DKItemExitsICM getItemExits()
	{
		// Same logging split as getItemExitProperties: debug shows the value, tracing only the
		// type.
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::getItemExits()");
			logger.debug( " - DKDatastoreICM::getItemExits()  return(" + PLinkCRUDICM.obj2String(_dkItemExitsICM)+")");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::getItemExits()");
			logger.trace_entry_exit( " - DKDatastoreICM::getItemExits()  return(DKItemExitsICM)");
		}
		return _dkItemExitsICM;
	}
	final DKResourceItemExitsICM getResourceItemExits()
	{
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::getResourceItemExits()");
			logger.debug( " - DKDatastoreICM::getResourceItemExits()  return(" + PLinkCRUDICM.obj2String(_dkResourceItemExitsICM)+")");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::getResourceItemExits()");
			logger.trace_entry_exit( " - DKDatastoreICM::getResourceItemExits()  return(DKResourceItemExitsICM)");
		}
		return _dkResourceItemExitsICM;
	}
	/**
	* Method to register a DKItemExtisICM interface implementation class.
	* @param dkItemExitsICM the exit implementation, or null to clear the registration
	* @exception DKExitExceptionICM
	* <p>Processing on this method
		<dd><ul>
		<li>When dkItemExitsICM is null, clear the registered exits and exit properties
		<li>Otherwise verify dkItemExitsICM implements an exit interface
		<li>Set this object instance variables when OK and create new exit properties
		</ul></dd>
	*/
	final void registerItemExits( DKItemExitsICM dkItemExitsICM) throws DKExitExceptionICM
	{
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::registerItemExits(dkItemExtisICM='"+PLinkCRUDICM.obj2String(dkItemExitsICM)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::registerItemExits(DKItemExitsICM dkItemExitsICM,boolean commitLocal)");
		}
		//____________________________________________
		// If dkItemExitsICM=null then clear
		//____________________________________________
		if ( dkItemExitsICM == null)
		{
			// Clearing drops the item exits, the resource exits and the exit properties together.
			// The info message is logged only when an implementation had been registered.
			boolean sawADefinition = false;
			if (_dkItemExitsICM != null) sawADefinition = true;
			_dkItemExitsICM = null;
			_dkResourceItemExitsICM = null;
			_dkExitPropertiesICM = null;
			if ( sawADefinition) if (logger.isEnabled_info()) logger.info("   Cleared Registered DB2 Content Manager v8 Connector Exits Implementation.  No DB2 Content Manager v8 Connector Exits remain registered in the connecte datastore instance.");
		}
		else
		{
			//_____________________________________________
			// Ensure that the instance implements an
			// an exit interface
			//_____________________________________________
			boolean validInterface = isValidItemExitsInterface(dkItemExitsICM);
			if (!validInterface)
			{
				String className = null;
				String arg1 = dkItemExitsICM.getClass().getName();
				String dkException = DKMessageICM.getMessage(5415);
				DKLogMessageInserts dkLogMsgInserts = new DKLogMessageInserts();
				dkLogMsgInserts.insert(arg1);
				throw new DKExitExceptionICM(dkException,5415,dkLogMsgInserts);
			}
			// The reported interface name decides which fields are filled. This runs only after
			// the interface check has passed.
			String exitName = dkItemExitsICM.getExitInterfaceName();
			if (exitName.compareTo("DKItemExitsICM") == 0)
			{
				_dkItemExitsICM = dkItemExitsICM;
				// A plain item exit clears any resource exit left from an earlier registration.
				_dkResourceItemExitsICM = null;
			}
			else if (exitName.compareTo("DKResourceItemExitsICM") == 0)
			{
				// A resource item exit is stored in both fields, so getItemExits and
				// getResourceItemExits return the same object.
				_dkItemExitsICM = dkItemExitsICM;
				_dkResourceItemExitsICM = (DKResourceItemExitsICM) dkItemExitsICM;
			}
			else
			{
				// An unknown interface name throws before any field changes, leaving the previous
				// registration in place.
				throw new DKExitExceptionICM(DKMessageICM.getMessage(3854),3854);
			}
			// Each successful registration gets fresh exit properties, replacing any earlier ones.
			_dkExitPropertiesICM = new DKExitPropertiesICM();
		} // Not null
		if (logger.isEnabled_debug())
		{
			logger.debug( " - DKDatastoreICM::registerItemExits(dkItemExtisICM='"+PLinkCRUDICM.obj2String(dkItemExitsICM)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " - DKDatastoreICM::registerItemExits(DKItemExitsICM dkItemExitsICM,boolean commitLocal)");
		}
	}
	/**
	* This method registers an object that implements one of the DB2 Content Manager v8 Connector exit interfaces.
	* @param connectStringOptions options from the connect string
	* @param propFileName name of the properties file
	* <p>Processing:
	* <ol><li>Register from the connect string options
	* <li>When a class was not registered from the connect string, then check the "cmbicmenv.ini"
	*        properties file contents.
	* </ol>
	*/
	private final void registerItemExits( String connectStringOptions, String propFileName) throws DKExitExceptionICM
	{
		if (logger.isEnabled_debug())
		{
			logger.debug( " + DKDatastoreICM::registerItemExits(connectStringOptions='"+PLinkCRUDICM.obj2String(connectStringOptions)+"',propFileName='"+PLinkCRUDICM.obj2String(propFileName)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " + DKDatastoreICM::registerItemExits(String connectStringOptions,String propFileName)");
		}

		// Only one exit implementation may be registered per connect. A second attempt before
		// disconnect is refused.
		if ( _dkItemExitsICM != null)
		{
			logger.error("   (ERROR) DKDatastoreICM.registerItemExits(): This method was called when an Exit Implementation was already registered.  A single Exit Implementation may be registered during the connect procedure and removed during disconnect.  This method detected an inconsistent state.  Disconnect and destroy this datastore object and then create and connect using another instance of a datastore.");
			throw new DKExitExceptionICM(DKMessageICM.getMessage(3854),3854);
		}


		//______________________________________________________________
		// First attempt is on the connect options (if any)
		//______________________________________________________________
		registerItemExits(2,connectStringOptions);

		//___________________________________________________________________
		// Second attempt (if needed) is to check the configuration system
		// properties file
		//___________________________________________________________________
		if (!isItemExitsRegistered())
		{
			String fileOptionsString = null;
			//______________________________________________________________
			// If already read - then re-use contents
			//______________________________________________________________
			if (_icmEnvFileContents != null)
			{
				// Contents captured on an earlier read are reused, so the file is not read a
				// second time.
				fileOptionsString = _icmEnvFileContents.toString();
				if ( logger.isEnabled_debug()) logger.debug( " Exit registration recognizes that the properties file 'cmbicmenv.ini' has already been read once.  Using contents captured during first read:  '"+fileOptionsString+"'.");
			}
			else
			{
				if ( logger.isEnabled_debug()) logger.debug( " Exit registration did not find evidence that the properties file 'cmbicmenv.ini' has yet been read.  The contents of the file will be read.");
				fileOptionsString = getExitRegistrationFileOptionList(propFileName);
			}
			//__________________________________________________________
			// Register object from (possible) file properties
			//__________________________________________________________
			registerItemExits(1,fileOptionsString);
		}
		if (logger.isEnabled_debug())
		{
			logger.debug( " - DKDatastoreICM::registerItemExits(connectStringOptions='"+PLinkCRUDICM.obj2String(connectStringOptions)+"',propFileName='"+PLinkCRUDICM.obj2String(propFileName)+"')");
		}
		else if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit( " - DKDatastoreICM::registerItemExits(String connectStringOptions,String propFileName)");
		}
	}
	//==========================================================================
 // End 'item exits' methods ...
 //==========================================================================
}
