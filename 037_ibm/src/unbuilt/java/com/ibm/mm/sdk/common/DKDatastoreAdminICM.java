package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Administration entry point for an ICM datastore. Each management object is created on first
 * request and then reused for the life of this instance. Creation is not synchronized, so
 * concurrent first calls can each build one.
 */
public class DKDatastoreAdminICM
   extends dkAbstractDatastoreAdmin
   implements  DKConstantICM, DKMessageIdICM
{
  private dkUserManagement _usrMgmt;
  private dkAuthorizationMgmt _authMgmt;
  private dkConfigurationMgmt _configMgmt;
  private DKWorkFlowMgmtFed       _wfMgmt;
  private DKEventMgmtICM   _eventMgmt;
  /**
   * Transient, so after deserialization this is null again and getDSAdmin fetches it on the next
   * call that needs it.
   */
  private transient PDSAdminICM  _dsAdminImp;
  private DKMimeTypeMgmtICM _mimeTypeMgmt;
  private DKAdminDomainsMgmtICM        _admDomainMgmt;
  /**
   * Language used for every keyword lookup below. It is filled once from the server's default
   * language and never changed afterwards.
   */
  private String _langCode;

  private static dkLog logger = 
    DKLogAccessor.getInstance(DKDatastoreAdminICM.class.getName());

/*************************************************************************
 * Constructor
 *************************************************************************/

  /**
   ** Constructor
   **
   ** Constructs the dkDatastoreAdminICM object for the specified dkDatastoreICM.
   **
   ** Parameters:
   **   mgmt       -  The dkDatastore that this datastore management object
   **                 manages.
   **/
  public DKDatastoreAdminICM(dkDatastore mgmt)
  {
    super(mgmt);

    _usrMgmt = null;
    _authMgmt = null;
    _configMgmt = null;
    _wfMgmt = null;
    _eventMgmt = null;
    _dsAdminImp = null;
    _mimeTypeMgmt = null;
    _admDomainMgmt = null;
    _langCode = null;
  }


	
/*************************************************************************
 * Public methods
 *************************************************************************/

  /**
   **********************************************************************
   * Returns the authorization management object for this datastore.
   * The authorization management object manages user security as defined
   * by the datastore manager of this datastore.
   *
   * @return reference to the dkAuthorizationMgmt object
   **********************************************************************
   */ 
  public dkAuthorizationMgmt authorizationMgmt()
	 throws DKException, Exception
	 {
	    // Built on first call and cached; later calls return the same object. The other management
	    // getters follow the same pattern.
	    if (_authMgmt == null)
	    {
	      _authMgmt = new DKAuthorizationMgmtICM(_ds);
	    }
	    return _authMgmt;
	 }

  /**
   **********************************************************************
   * Returns the user management object of this datastore used to add,
   * update, retrieve, or delete users and to list all the users in
   * the datastore.
   *
   * @return reference to the dkUserManagement object
   **********************************************************************
   */ 
  public dkUserManagement userManagement()
   throws DKException, Exception
   {
      if (_usrMgmt == null)
      {
        _usrMgmt = new DKUserMgmtICM(_ds);
      }
      return _usrMgmt;
   }

  /***********************************************************************
   * Returns the configuration management object for this datastore.
   * The configuration management object will be an object of some
   * dkConfigurationMgmt subclass
   * as defined by the datastore manager of this datastore.
   *
   * @return reference to the dkConfigurationMgmt object
   ************************************************************************
   */ 
  public dkConfigurationMgmt configurationManagement()
     throws DKException, Exception
     {
        if (_configMgmt == null)
        {
          _configMgmt = new DKConfigurationMgmtICM(_ds);
        }
        return _configMgmt;
     }

  /**
   ************************************************************************
   * Returns the work flow management object for this datastore.
   * The work flow management object
   * as defined by the datastore manager of this datastore.
   *
   * @return reference to the dkWorkFlowMgmt object
   ************************************************************************
   */ 
  public dkWorkFlowMgmt workFlowManagement()
     throws DKException, Exception
     {
        if ( _wfMgmt == null)
        {
          _wfMgmt = new DKWorkFlowMgmtFed(_ds);
        }
        return _wfMgmt;
     }

  /**
   ************************************************************************
   * Returns the AdminDomain management object for this datastore.
   * The administrative domains
   * as defined by the datastore manager of this datastore.
   *
   * @return reference to the AdminDomain management object
   *
   * @exception DKException if the management object cannot be created.
   ************************************************************************
   */ 
  public dkAdminDomainsMgmt adminDomainsMgmt()
     throws DKException, Exception
     {

        if ( _admDomainMgmt == null)
        {
        	// A DKException passes through unchanged. Any other failure is logged and rewrapped as
        	// a DKException that carries only its message, so callers see a single exception type.
        	try {
					_admDomainMgmt = new DKAdminDomainsMgmtICM(_ds);
				} catch (DKException e) {
	  				throw(e);	
				} catch (Exception ex) {
            		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
	  				throw new DKException(ex.getMessage());
				}
        }
        return _admDomainMgmt;
     }

  /***********************************************************************
   * Returns the event management object for this datastore.
   * The event management object
   * as defined by the datastore manager of this datastore.
   *
   * @return reference to the DKEventMgmt object
   ************************************************************************
   */ 
  public DKEventMgmtICM eventManagement()
     throws DKException, Exception
     {
        if ( _eventMgmt == null)
        {
          _eventMgmt = new DKEventMgmtICM(_ds);
        }
        return _eventMgmt;
     }

  /**
   ************************************************************************
   * Returns the mime type manage object for this datastore.
   * The mime type manage object
   * as defined by the datastore manager of this datastore.
   *
   * @return reference to the DKMimeTypeMgmtICM object
   ************************************************************************
   */ 
  public DKMimeTypeMgmtICM mimeTypeMgmt()
     throws DKException, Exception
  {             
        if ( _mimeTypeMgmt == null)
        {
          _mimeTypeMgmt = new DKMimeTypeMgmtICM(_ds);
        }
        return _mimeTypeMgmt;
  }

  /**
   ---------------------------------------------------------------------
   * Clears the cache. Does nothing for this datastore.
   ---------------------------------------------------------------------
   */ 
  public void clearCache()
		 throws DKException, Exception
  {
    return;
  }

  /**
   ---------------------------------------------------------------------
   * Gets the User ID of the user who is currently connected to the current datastore.
   *
   @return the User ID of the user who is currently connected to the current datastore.
   ---------------------------------------------------------------------
   */ 
  public String getConnectionUserID() throws DKException, Exception
  {
    // Precondition for this and every method that uses _dsAdminImp: the datastore must report type
    // "ICM". Otherwise getDSAdmin sets nothing and the call below hits a null reference.
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    return _dsAdminImp.getConnectionUserID();
  }


  /**
   ---------------------------------------------------------------------
   * Adds a language to the datastore's national language support.
   *
   @param languageCode A code identifying the language to be supported.
   @param languageName A name identifying the language to be supported.
   ---------------------------------------------------------------------
   */ 
  public void addNLSLanguage( String languageCode, String languageName)
     throws DKException, Exception
  {
    // The try also covers getDSAdmin, so a failure there or in the server call is logged and
    // replaced by DKException 3828. The original exception survives only in the log.
    try
    {
      if (_dsAdminImp == null)
      {
        getDSAdmin();
      }
      _dsAdminImp.addNLSLanguage( languageCode, languageName);
    }
    catch (Exception ex)
    {
      // Example: code "ENU" and name "English" give the text of message 3828 followed by ": ENU -
      // English".
      String msgItem = DKMessageICM.getMessage(3828) 
                  + ": " + languageCode + " - " + languageName;
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(msgItem, 3828);
    }
  }


  /**
   ---------------------------------------------------------------------
   * Updates a language in the datastore's national language support.
   *
   @param languageCode A code identifying the language to be supported.
   @param languageName A name identifying the language to be supported.
   ---------------------------------------------------------------------
   */ 
  public void updateNLSLanguage( String languageCode, String languageName)
     throws DKException, Exception
  {
    try
    {
      if (_dsAdminImp == null)
      {
        getDSAdmin();
      }
      _dsAdminImp.updateNLSLanguage( languageCode, languageName);
    }
    catch (Exception ex)
    {
      // Same handling as addNLSLanguage, using message 3829.
      String msgItem = DKMessageICM.getMessage(3829) 
                  + ": " + languageCode + " - " + languageName;
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(msgItem, 3829);
    }
  }


  /**
   ---------------------------------------------------------------------
   * Deletes a language from the datastore's national language support.
   *
   @param languageCode The code of the language to be deleted.
   ---------------------------------------------------------------------
   */ 
  public void deleteNLSLanguage( String languageCode)
     throws DKException, Exception
  {
    try
    {
      if (_dsAdminImp == null)
      {
        getDSAdmin();
      }
      _dsAdminImp.deleteNLSLanguage( languageCode);
    }
    catch (Exception ex)
    {
      // Message 3830 carries only the code, because no name is given.
      String msgItem = DKMessageICM.getMessage(3830) 
                  + ": " + languageCode;
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(msgItem, 3830);
    }
  }


  /**
   ---------------------------------------------------------------------
   * Returns the name of the requested language.
   *
   @param languageCode The code of the requested language.
   @return the language name
   ---------------------------------------------------------------------
   */ 
  public String retrieveNLSLanguage( String languageCode)
     throws DKException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    // Each element is a String[] pair, with the code at [0] and the name at [1]. The list is
    // fetched fresh on every call and scanned linearly.
    dkIterator iter = _dsAdminImp.listNLSLanguages().createIterator();
    String[]   langPair;
    while (iter.more())
    {
      langPair = (String[]) iter.next();
      // Exact, case-sensitive match. A null languageCode matches nothing and ends in the 3832
      // error below.
      if (langPair[0].equals( languageCode))
      {
        return langPair[1];
      }
    }

    // Reached only when no pair matched.
    String msgItem = DKMessageICM.getMessage(3832) 
                + ": " + languageCode;
    throw new DKException(msgItem, 3832);
  }


  /**
   ---------------------------------------------------------------------
   * Returns a list of languages of the datastore's national language support.
   *
   @return a collection of languages of the datastore's national language support.
   ---------------------------------------------------------------------
   */ 
  public dkCollection listNLSLanguages() throws DKException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    return _dsAdminImp.listNLSLanguages();
  }


  /**
   ---------------------------------------------------------------------
   * Adds a keyword to the specified national language table.
   *
   @param  keyword       A string which is the keyword (name) 
   @param  keywordType   A short integer which is the keyword type
   @param  code          A long which is the keyword code
   @param  description   A string which is the description 
   ---------------------------------------------------------------------
   */ 
  public void addNLSKeywordDesc(String keyword, short keywordType, long code, String description) throws DKException, RemoteException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    _dsAdminImp.addNLSKeywordDesc(keyword, keywordType, code, description);
  }

  /**
   ---------------------------------------------------------------------
   * Updates the description of the specified NLS keyword.
   *
   * @param  keyword       A string which is the keyword (name) 
   * @param  keywordType   A short integer which is the keyword type
   * @param  code          A long which is the keyword code
   * @param  description   A string which is the new description 
   ---------------------------------------------------------------------
   */ 
  public void updateNLSKeywordDesc(String keyword, short keywordType, long code, String description) throws DKException, RemoteException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    _dsAdminImp.updateNLSKeywordDesc(keyword, keywordType, code, description);
  }


  /*************************************************************************
   * Method deleteNLSKeywordDesc
   *
   * Deletes a keyword and its description from the specified national language 
   * table.
   *
   @param   keyword       A string 
   @param   keywordType   A short integer 
   @param   code          A long 
   *************************************************************************
   */ 
  public void deleteNLSKeywordDesc(String keyword, short keywordType, long code) throws DKException, RemoteException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    _dsAdminImp.deleteNLSKeywordDesc(keyword, keywordType, code);
  }


  /*************************************************************************
   * Method retrieveNLSKeywordDesc
   *
   * Retrieves the description associated with the specified NLS keyword.
   *
   @param   keyword       A string 
   @param   keywordType   A short integer 
   @param   code          A long 

   @return  description   A string 
   *************************************************************************
   */ 
  public String retrieveNLSKeywordDesc(String keyword, short keywordType, long code) throws DKException, RemoteException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    return _dsAdminImp.retrieveNLSKeywordDesc(keyword, keywordType, code);
  }

  /*************************************************************************
   * Method listNLSKeywordsForAllLanguages
   *
   * Retrieves all keywords of the specified type in all languages.
   *  
   * @param   keywordType   A short integer 
   *
   * @return  keywords      A dkCollection of keyword definitions 
   *************************************************************************
   */ 
  public dkCollection listNLSKeywordsForAllLanguages(short keywordType)
   throws DKException, RemoteException,  Exception 
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    // A null language code asks for keywords in all languages, unlike the helpers below, which use
    // _langCode.
    return(_dsAdminImp.listNLSKeywords(null, keywordType));
  }


  /*************************************************************************
   * Method listNLSKeywordDesc
   *
   * Lists the descriptions of the specified NLS keyword.
   *
   @param   keyword       A string 
   @param   keywordType   A short integer 

   @return  description   A vector of descriptions 
   *************************************************************************
   */ 
  public Vector listNLSKeywordDesc(String keyword, short keywordType) throws DKException, RemoteException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    return(_dsAdminImp.listNLSKeywordDesc(keyword, keywordType));
  }

  /**
   ---------------------------------------------------------------------
   * Returns the default language on the database server. This may be 
   * different from the language in use by the system.
   *
   @return  Server's default language.
   ---------------------------------------------------------------------
   */
  public String getDefaultLanguageCode() throws DKException, RemoteException, Exception
  {
    if (_dsAdminImp == null)
    {
      getDSAdmin();
    }
    return _dsAdminImp.getDefaultLanguage();
  }


  /**
   ---------------------------------------------------------------------
   * Returns the names of all exits for the current datastore.
   *
   @return Returns the names of all exits for the current datastore.
   ---------------------------------------------------------------------
   */ 
	public String [] listClientExitNames() throws DKException, Exception
	{
		// Returns one name per ICMCLIENTEXITS row, in query order. No rows gives an empty array,
		// and duplicate names are kept.
		Vector results = query("/ICMCLIENTEXITS");
		int size = results.size();
		String [] exitNames = new String[size];		
		
		for (int i=0; i < size; i++)
		{
			DKDDOBase ddo = (DKDDO)results.elementAt(i);
			String attr = "EXITNAME";
			int id = ddo.dataId(attr);
			String val = (String)ddo.getData(id);
			// Stored names are trimmed; a null name stays null.
			val = _trim(val);
			exitNames[i] = val;
		}
		
		return exitNames;
	}


  /**
   ---------------------------------------------------------------------
   * Returns all exits for the current datastore.
   ---------------------------------------------------------------------
   */ 
	public dkCollection listClientExits ()
      throws DKException, RemoteException,  Exception
  {
    Hashtable itemTypeNameTable = new Hashtable();
    Hashtable itemTypeViewNameTable = new Hashtable();
    // Keyword type 2 maps item type codes to names and type 18 does the same for item type views.
    // Both are loaded in the cached language so that each exit can carry names alongside its IDs.
    getNLSKeywords((short) 2, null, itemTypeNameTable);
    getNLSKeywords((short) 18, null, itemTypeViewNameTable);

    String queryString = "/ICMCLIENTEXITS";
    
    dkCollection ec = new DKSequentialCollection();
    
    // All exits, whatever their item type or view.
    Vector results = query(queryString);
    
    int size = results.size();
    
    for (int i = 0; i < size; i++)
    {
      DKDDO ddo = (DKDDO)results.elementAt(i);
      DKClientExitDefICM exit = new DKClientExitDefICM();
      processDDOForClientExit(ddo, exit, itemTypeNameTable, itemTypeViewNameTable);
      ec.addElement(exit);
    }
    
    return ec;
  }


  /**
   ---------------------------------------------------------------------
   * Returns the client exits in this datastore that are registered for the specified item type.
   *
   @param itemTypeName  A string identifying the item type name.
   ---------------------------------------------------------------------
   */ 
	public dkCollection listClientExitsForItemType (String itemTypeName)
      throws DKException, RemoteException,  Exception
  {
    Hashtable itemTypeNameTableReversed = new Hashtable();
    Hashtable itemTypeNameTableNormal = new Hashtable();
    Hashtable itemTypeViewNameTableNormal = new Hashtable();
    getNLSKeywords((short) 2, itemTypeNameTableReversed, itemTypeNameTableNormal);
    getNLSKeywords((short) 18, null, itemTypeViewNameTableNormal); // need table for attr view names

    // A name not found among the cached-language keywords gives null here, and intValue then
    // throws NullPointerException instead of returning an empty list.
    Integer id = (Integer)itemTypeNameTableReversed.get(itemTypeName);
    int itemTypeID = id.intValue();
  
    return listClientExitsForItemType(itemTypeID, itemTypeNameTableNormal, itemTypeViewNameTableNormal);
  }


  /**
   ---------------------------------------------------------------------
   * Returns the client exits in this datastore that are registered for the specified item type.
   *
   @param itemTypeID  An int identifying the item type id.
   ---------------------------------------------------------------------
   */ 
	public dkCollection listClientExitsForItemType (int itemTypeID)
      throws DKException, RemoteException,  Exception
  {
    Hashtable itemTypeNameTableNormal = new Hashtable();
    Hashtable itemTypeViewNameTableNormal = new Hashtable();
    getNLSKeywords((short) 2, null, itemTypeNameTableNormal);
    getNLSKeywords((short) 18, null, itemTypeViewNameTableNormal); // need table for attr view names

    return listClientExitsForItemType(itemTypeID, itemTypeNameTableNormal, itemTypeViewNameTableNormal);
  }


  /**
   * Shared by both public overloads. The name tables are passed in so they are loaded only once
   * per call.
   */
  private dkCollection listClientExitsForItemType (int itemTypeID, Hashtable tableNames1, Hashtable tableNames2)
      throws DKException, RemoteException,  Exception
  {

    // The ID is an int, so it needs no quoting. For example, 1005 gives
    // /ICMCLIENTEXITS[@ITEMTYPEID=1005].
    String queryString = "/ICMCLIENTEXITS[@ITEMTYPEID=" + itemTypeID + "]";
    
    dkCollection ec = new DKSequentialCollection();
    
    Vector results = query(queryString);
    
    int size = results.size();
    
    for (int i = 0; i < size; i++)
    {
      DKDDO ddo = (DKDDO)results.elementAt(i);
      DKClientExitDefICM exit = new DKClientExitDefICM();
      processDDOForClientExit(ddo, exit, tableNames1, tableNames2);
      ec.addElement(exit);
    }
    
    return ec;
  }

  /**
   ---------------------------------------------------------------------
   * Returns the client exits in this datastore that are registered for the specified item type view.
   *
   @param itemTypeViewName            A string identifying the item type view name.
   ---------------------------------------------------------------------
   */ 
	public dkCollection listClientExitsForItemTypeView (String itemTypeViewName)
      throws DKException, RemoteException,  Exception
  {
    Hashtable itemTypeViewNameTableReversed = new Hashtable();
    Hashtable itemTypeViewNameTableNormal = new Hashtable();
    Hashtable itemTypeNameTableNormal = new Hashtable();
    getNLSKeywords((short) 2, null, itemTypeNameTableNormal);
    getNLSKeywords((short) 18, itemTypeViewNameTableReversed, itemTypeViewNameTableNormal);

    // As with item type names, an unknown view name ends in NullPointerException.
    Integer id = (Integer)itemTypeViewNameTableReversed.get(itemTypeViewName);
    int id2 = id.intValue();
  
    return listClientExitsForItemTypeView(id2, itemTypeNameTableNormal, itemTypeViewNameTableNormal);
  }


  /**
   ---------------------------------------------------------------------
   * Returns the client exits in this datastore that are registered for the specified item type view.
   *
   @param itemTypeViewID            An int identifying the item type view id.
   ---------------------------------------------------------------------
   */ 
	public dkCollection listClientExitsForItemTypeView (int itemTypeViewID)
      throws DKException, RemoteException,  Exception
  {
    Hashtable itemTypeViewNameTableNormal = new Hashtable();
    Hashtable itemTypeNameTableNormal = new Hashtable();
    getNLSKeywords((short) 2, null, itemTypeNameTableNormal);
    getNLSKeywords((short) 18, null, itemTypeViewNameTableNormal);

    return listClientExitsForItemTypeView(itemTypeViewID, itemTypeNameTableNormal, itemTypeViewNameTableNormal);
}
  private dkCollection listClientExitsForItemTypeView (int itemTypeViewID, Hashtable tableNames1, Hashtable tableNames2)
      throws DKException, RemoteException,  Exception
  {

    // For example, view ID 3 gives /ICMCLIENTEXITS[@ITEMTYPEVIEWID=3].
    String queryString = "/ICMCLIENTEXITS[@ITEMTYPEVIEWID=" + itemTypeViewID + "]";
    
    dkCollection ec = new DKSequentialCollection();
    
    Vector results = query(queryString);
    
    int size = results.size();
    
    for (int i = 0; i < size; i++)
    {
      DKDDO ddo = (DKDDO)results.elementAt(i);
      DKClientExitDefICM exit = new DKClientExitDefICM();
      processDDOForClientExit(ddo, exit, tableNames1, tableNames2);
      ec.addElement(exit);
    }
    
    return ec;
  }


  /**
   ---------------------------------------------------------------------
   * Returns the first exit with the given name, or null if there is none.
   ---------------------------------------------------------------------
   */ 
	public DKClientExitDefICM retrieveClientExit (String exitName)
      throws DKException, RemoteException,  Exception
  {
    Hashtable itemTypeViewNameTable = new Hashtable();
    Hashtable itemTypeNameTable = new Hashtable();
    getNLSKeywords((short) 2, null, itemTypeNameTable);
    getNLSKeywords((short) 18, null, itemTypeViewNameTable);

    // Example: exit name Ex1 gives /ICMCLIENTEXITS[@EXITNAME="Ex1"]. Several rows can share a name
    // with different item types; only the first one returned is used.
    String queryString = "/ICMCLIENTEXITS[@EXITNAME=\"" + exitName + "\"]";
    
    Vector results = query(queryString);
    
    if (results.size() == 0)
    {
      return null;
    }

    DKDDO ddo = (DKDDO)results.elementAt(0);
    DKClientExitDefICM exit = new DKClientExitDefICM();
    processDDOForClientExit(ddo, exit, itemTypeNameTable, itemTypeViewNameTable);
    
    return exit;
  }


	public void addClientExit (DKClientExitDefICM exit)
  	throws DKException, RemoteException,  Exception
	{

    String funcName = exit.getFunctionName();
    String dllName = exit.getDLLName();

    // Function name and DLL name must be both set or both empty. Setting exactly one of them
    // raises 7157, while both empty is accepted.
    if (funcName == null || funcName.length() == 0)
    {
      if (dllName != null && dllName.length() > 0)
      {
        String msgItem = DKMessageICM.getMessage(7157);
        throw new DKException(msgItem, 7157);
      }
    }
    else
    {
      if (dllName == null || dllName.length() == 0)
      {
        String msgItem = DKMessageICM.getMessage(7157);
        throw new DKException(msgItem, 7157);
      }
    }
    
    // -1 marks an ID that is not yet known. It is resolved from the name through the
    // cached-language keywords and written back, so the caller's exit object changes.
    if (exit.getItemTypeID() == -1)
    {
      exit.setItemTypeID(getID(exit.getItemTypeName(), (short) 2));
    }
    if (exit.getItemTypeViewID() == -1)
    {
      exit.setItemTypeViewID(getID(exit.getItemTypeViewName(), (short) 18));
    }

		// The IDs must be resolved before this point, because createDDOForClientExit copies them
		// into the row.
		DKDDO ddo = createDDOForClientExit(exit);
		ddo.add();
    // The pid assigned by add is stored in the exit so that delClientExit can locate this row
    // directly.
    exit.setPidString(((DKPidICM)ddo.getPidObject()).toString());
	}


	public void updateClientExit (DKClientExitDefICM exit)
  	throws DKException, RemoteException,  Exception
  {
		// Replaces the row rather than editing it: the old row is located first, then a new row is
		// added and the exit receives the new pid, and only then is the old row deleted. The old
		// row is located by the exit's current pid string if one is present.
		DKClientExitDefICM old = new DKClientExitDefICM();
		old.setPidString(exit.getPidString());
		if (old.getPidString() == null || old.getPidString().length() == 0)
		{
			int itemTypeID = exit.getItemTypeID();
			int itemTypeViewID = exit.getItemTypeViewID();
			if (itemTypeID == -1)
			{
				itemTypeID = getID(exit.getItemTypeName(), (short) 2);
			}
			if (itemTypeViewID == -1)
			{
				itemTypeViewID = getID(exit.getItemTypeViewName(), (short) 18);
			}
			DKPidICM oldPid = retrievePid("/ICMCLIENTEXITS[@EXITNAME=\"" + exit.getExitName() + "\" AND @ITEMTYPEID= " + itemTypeID + " AND @ITEMTYPEVIEWID= " + itemTypeViewID + "]");
			if (oldPid == null)
			{
				delClientExit(exit);
				addClientExit(exit);
				return;
			}
			old.setPidString(oldPid.toString());
		}
		addClientExit(exit);
		delClientExit(old);
	}


	public void delClientExit (DKClientExitDefICM exit)
  	throws DKException, RemoteException,  Exception
	{
    DKPidICM pid = null;

    // get exit name and item type Id and item type view Id
	  String pidString = exit.getPidString();
  	// A stored pid string takes precedence. The name and IDs are used only when it is null or
  	// empty.
  	if (pidString != null && pidString.length() != 0)
  	{
      pid = new DKPidICM(pidString);
  	}
    else
    {
      String exitName = exit.getExitName();
      int itemTypeID = exit.getItemTypeID();
      int itemTypeViewID = exit.getItemTypeViewID();

      // As in addClientExit, -1 IDs are resolved from names, but here the exit object itself is
      // left unchanged.
      if (itemTypeID == -1)
      {
        itemTypeID = getID(exit.getItemTypeName(), (short) 2);
      }
      if (itemTypeViewID == -1)
      {
        itemTypeViewID = getID(exit.getItemTypeViewName(), (short) 18);
      }
    
      // Example: name Ex1, item type 1005 and view 3 give /ICMCLIENTEXITS[@EXITNAME="Ex1" AND
      // @ITEMTYPEID= 1005 AND @ITEMTYPEVIEWID= 3].
      String qs = "/ICMCLIENTEXITS[@EXITNAME=\"" + exitName +"\" AND @ITEMTYPEID= " + itemTypeID + " AND @ITEMTYPEVIEWID= " + itemTypeViewID + "]";
    
      // retrievePid returns null when no row matches.
      pid = retrievePid(qs);
    }

		DKDDO ddo = new DKDDO(_ds, pid);
		ddo.del();
	}


  /**
   * Maps a keyword name of the given type to its code in the cached language. The first call to
   * any keyword helper fetches the server's default language.
   */
  private int getID(String name, short type) throws DKException, Exception
  {
    // Once _dsAdminImp is set, getDSAdmin does nothing, so calling it unconditionally costs only
    // the check.
    getDSAdmin();
    if (_langCode == null)
    {
      _langCode = getDefaultLanguageCode();
    }
    return _dsAdminImp.retrieveNLSKeyword(_langCode, type, name).getCode();
  }


  /**
   * Reverse of getID, done by linear scan. Returns null when no keyword of that type has the code.
   */
  private String getName(int id, short type) throws DKException, Exception
  {
    getDSAdmin();
    if (_langCode == null)
    {
      _langCode = getDefaultLanguageCode();
    }

    dkIterator iter = _dsAdminImp.listNLSKeywords(_langCode, type).createIterator();
    DKNLSKeywordDefICM keyword;

    while (iter.more())
    {
	  	keyword = (DKNLSKeywordDefICM) iter.next();
      if (keyword.getCode() == id)
      {
        return keyword.getName();
      }
    }
    return null;
  }


  /**
   * Fills either map or both from one server call; a null map is skipped. Codes are boxed as
   * Integer, so lookups must use Integer keys, as processDDOForClientExit does. A repeated name or
   * code overwrites the earlier entry.
   */
  private void getNLSKeywords(short type, Hashtable nameToCode, Hashtable codeToName) throws DKException, Exception
  {
    getDSAdmin();
    Hashtable t = new Hashtable();
    if (_langCode == null)
    {
      _langCode = getDefaultLanguageCode();
    }

    dkCollection coll = _dsAdminImp.listNLSKeywords(_langCode, type);
    dkIterator iter = coll.createIterator();
    DKNLSKeywordDefICM keyword;
    
    while (iter.more())
    {
	  	keyword = (DKNLSKeywordDefICM) iter.next();
      Integer itemCode = new Integer(keyword.getCode());
      String itemName = keyword.getName();
      if (nameToCode != null)
      {
        nameToCode.put(itemName, itemCode);
      }
      if (codeToName != null)
      {
        codeToName.put(itemCode, itemName);
      }
    }
    return;

  }


  private void _checkIn(DKDDO ddo) throws DKException, Exception
  {
  }


	private DKDDO createDDOForClientExit (DKClientExitDefICM exit) throws DKException, Exception
	{
  	String ddName = "ICMCLIENTEXITS";
  	// Creates an empty ICMCLIENTEXITS row. Its attributes are numbered from 1 to dataCount.
  	DKDDO ddo = _ds.createDDO(ddName, 0);
    // Only traces the attribute names; it sets nothing.
    for (short s = 1; s <= ddo.dataCount(); s++)
    {
      String attr = ddo.getDataName(s);
      logger.trace("user exits:  attr name " + s + " = " + attr);
    }
    // Attributes are located by name, so their order in the definition does not matter.
    int id = ddo.dataId("EXITFUNCTIONNAME");
    ddo.setData(id, exit.getFunctionName());
    id = ddo.dataId("EXITNAME");
    ddo.setData(id, exit.getExitName());
    id = ddo.dataId("EXITDLLNAME");
    ddo.setData(id, exit.getDLLName());
    id = ddo.dataId("ITEMTYPEID");
    // IDs are stored as Integer, matching the cast used when rows are read back.
    ddo.setData(id, new Integer(exit.getItemTypeID()));
    id = ddo.dataId("ITEMTYPEVIEWID");
    ddo.setData(id, new Integer(exit.getItemTypeViewID()));

		return ddo;
	}


  private void processDDOForClientExit(DKDDO ddo, DKClientExitDefICM exit, Hashtable itemTypeTable, Hashtable itemTypeViewTable) throws DKException, Exception
  {
    // The ID columns are read as Integer. The string columns below are trimmed and may be null.
    int id = ddo.dataId("ITEMTYPEID");
    Integer val = (Integer)ddo.getData(id);
    int itemTypeID = val.intValue();
    id = ddo.dataId("ITEMTYPEVIEWID");
    val = (Integer)ddo.getData(id);
    int itemTypeViewID = val.intValue();

    String pidString = ((DKPidICM)ddo.getPidObject()).pidString();
    String attrName = "EXITFUNCTIONNAME";
    id = ddo.dataId(attrName);
    String newVal = (String)ddo.getData(id);
    newVal = _trim(newVal);
    String functionName = newVal;

    
    attrName = "EXITNAME";
    id = ddo.dataId(attrName);
    newVal = (String)ddo.getData(id);
    newVal = _trim(newVal);
    String exitName = newVal;

    attrName = "EXITDLLNAME";
    id = ddo.dataId(attrName);
    newVal = (String)ddo.getData(id);
    newVal = _trim(newVal);
    String exitDLLName = newVal;
    
    exit.setPidString(pidString);
    exit.setFunctionName(functionName);
    exit.setExitName(exitName);
    exit.setDLLName(exitDLLName);
    exit.setItemTypeID(itemTypeID);
    exit.setItemTypeViewID(itemTypeViewID);
    // An ID that is missing from the table leaves the matching name null.
    String itemTypeName = (String)itemTypeTable.get(new Integer(itemTypeID));
    exit.setItemTypeName(itemTypeName);
    String itemTypeViewName = (String)itemTypeViewTable.get(new Integer(itemTypeViewID));
    exit.setItemTypeViewName(itemTypeViewName);

  }


  private DKPidICM retrievePid(String qs)
  	throws DKException, Exception
  {
		DKPidICM pid = null;
		// A null result is treated as no match.
		DKSequentialCollection results = (DKResults) _ds.evaluate(qs, (short) 7, null);
		if (results != null)
    {
			dkIterator iter = results.createIterator();
			dkDataObject obj;
			while(iter.more())
      {
				// Takes the pid of the first non-null row only, or null when there is none.
				obj = (DKDDO)iter.next();
				if (obj != null)
        {
					pid = (DKPidICM)obj.getPidObject();
					break;
				}
			}
		}
		
		return pid;
	}


	private DKDDO retrieveDDO(String qs)
	 	throws DKException, Exception
	{
		// Same query handling as retrievePid, but returns the first non-null row itself, or null
		// when there is none.
		DKDDO ddo = null;
		DKSequentialCollection results = (DKResults) _ds.evaluate(qs, (short) 7, null);
		if (results != null)
    {
			dkIterator iter = results.createIterator();
			while(iter.more())
      {
				ddo = (DKDDO)iter.next();
				if (ddo != null)
        {
					// read it in
					ddo.retrieve(128);
					break;
				}
			}
		}
		
		return ddo;
	}


	/**
	 * Trims and tolerates null: null in gives null out.
	 */
	private String _trim(String in)
	{
		if (in != null)
    {
			in = in.trim();
		}
		return in;
	}


  private Vector query(String qs) throws DKException, Exception
  {
		// A null result and null rows are both dropped, so callers always get a Vector, possibly
		// empty, in result order.
		DKSequentialCollection results = (DKResults) _ds.evaluate(qs, (short) 7, null);
		Vector vec = new Vector();
		
		if (results != null)
    {
			dkIterator iter = results.createIterator();
			while(iter.more())
      {
				DKDDO ddo = (DKDDO)iter.next();
				if (ddo != null)
        {
					vec.add(ddo);
				}
			}
		}
		return vec;

  }


  /**
   * Same lookup as getID.
   */
  private int retrieveID( String name, short type) 
                 throws DKException, Exception
  {
    getDSAdmin();
    if (_langCode == null)
    {
      _langCode = getDefaultLanguageCode();
    }
    return _dsAdminImp.retrieveNLSKeyword( _langCode,
                (short)type, name).getCode();
  }

  /**
   * Fills _dsAdminImp only when the datastore type is exactly "ICM"; for any other type it stays
   * null. Once it is set, later calls do nothing.
   */
  private void getDSAdmin() throws DKException, Exception
  {
    if (_dsAdminImp == null)
    {
      dkDatastore ds2 = getDatastore();
      if ((ds2.datastoreType()).equals("ICM"))
      {
        DKDatastoreAdminICM dsAdmin2 = (DKDatastoreAdminICM) ds2.datastoreDef().datastoreAdmin();
        // The implementation comes from the datastore's "PDSAdminICM" extension, not from this
        // object.
        _dsAdminImp = (PDSAdminICM) ds2.getExtension("PDSAdminICM");
      }
    }
  }

}
