package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/** The administration component for an DKDatastoreICM.
  * It enables the administrator to manage validation programs, system-defined MIME types, 
  * authorization functions such as defining security schemas and functions,
  * defining and monitoring workflows, and creating and updating users.
  *
  */

public class DKDatastoreAdminICM extends dkAbstractDatastoreAdmin
{
  /********************** Logging Decoration - start ****************************/
  private dkLog logger = new PLogAccessorICM(getDatastore(),(DKDatastoreAdminICM.class).getName()).getLogger();

  /*********************** Logging Decoration - end *****************************/

  private dkUserManagement _usrMgmt = null;
  private dkAuthorizationMgmt _authMgmt = null;
  private dkConfigurationMgmt _configMgmt = null;
  private DKWorkFlowMgmtFed   _wfMgmt = null;
  private DKEventMgmtICM    _eventMgmt = null;
  private transient PDatastoreDefExtICM _aDefExtICM= null;
  private transient PDSAdminICM _dsAdminImp = null;
  private DKMimeTypeMgmtICM    _mimeTypeMgmt = null;
  private DKPolicyMgmtICM _policyMgmt = null;
  private DKAdminDomainsMgmtICM _admDomainMgmt = null;
  private String _langCode = null;

  //
  // valid characters for Language Code (3 alphanumeric characters)
  //
  private final int MAX_LANG_CODE = 3;
  private static final String _validLangCodeChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

  private static final String copyright =
    "\n\n"  +
    "Licensed Materials - Property of IBM\n"  +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** Creates a DKDatastoreAdminICM instance.
    * @param ds the datastore.
    */
  public DKDatastoreAdminICM(dkDatastore ds)
  {
    super(ds);
    try
    {
        // The type is matched ignoring case here. Any exception is swallowed so construction
        // always succeeds, and _aDefExtICM then stays null. The NLS language methods below call it
        // without a null check.
        if(ds.datastoreType().equalsIgnoreCase("ICM")){
        _aDefExtICM = (PDatastoreDefExtICM)ds.getExtension("PDatastoreDefImpICM");
        }
    }
    catch (DKException ee){
    }catch (Exception e){
    }
    // Rebuilt after super(ds) so the logger is bound to the datastore passed in.
    logger = new PLogAccessorICM(getDatastore(),(DKDatastoreAdminICM.class).getName()).getLogger();
  }

  /** Retrieves the authorization management object for
    * this datastore.
    * @return the authorization management object.
    */
  public dkAuthorizationMgmt authorizationMgmt() throws DKException, Exception {

    // Created on first call and then reused for the life of this admin object. The same lazy
    // pattern is used by the other management getters.
    if (_authMgmt==null)
      _authMgmt = new DKAuthorizationMgmtICM(_ds);
    return _authMgmt;

  }
  /** Retrieves the user management object for this datastore.
    * @return the user management object.
    */
  public dkUserManagement userManagement() throws DKException, Exception
  {
      if (_usrMgmt==null)
        _usrMgmt = new DKUserMgmtICM(_ds);
      return _usrMgmt;
  }
  /** Retrieves the Configuration management object.
  *@return dkConfigurationMgmt
  */
  public dkConfigurationMgmt configurationManagement() throws DKException, Exception
  {
      if (_configMgmt==null)
        _configMgmt = new DKConfigurationMgmtICM(_ds);
      return _configMgmt;
  }

   /** Retrieves the workflow management object for this datastore.
    * @return the workfolow management.
    * @exception DKException
    * @exception Exception
    */
 public dkWorkFlowMgmt workFlowManagement() throws DKException, Exception
   {
      if (_wfMgmt==null){
           _wfMgmt = new DKWorkFlowMgmtFed(_ds);
      }
      return _wfMgmt;
  }

  /** Retrieves the administration domain management object for this datastore.
    * @return the administration domain management object.
    */
  public dkAdminDomainsMgmt adminDomainsMgmt() throws DKException, Exception
  {
    if (_admDomainMgmt == null)
    {
      try
      {
        _admDomainMgmt = new DKAdminDomainsMgmtICM(_ds);
      }
      catch(DKException dke) {
        throw dke;
      }
      catch(Exception e) {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
    return _admDomainMgmt;
  }

   /** Retrieves the event management object.
  *@return dkEventMgmt
  */
  public DKEventMgmtICM eventManagement() throws DKException, Exception
  {
      if (_eventMgmt==null)
        _eventMgmt = new DKEventMgmtICM(_ds);
      return _eventMgmt;
  }

/** Retrieves the MIME type management object for this datastore.
  * @return the MIME type manager.
  */
public DKMimeTypeMgmtICM mimeTypeMgmt() throws DKException, Exception
{
  if (_mimeTypeMgmt==null)
    _mimeTypeMgmt = new DKMimeTypeMgmtICM(_ds);
  return _mimeTypeMgmt;
}

/** Retrieves the retention policy management object for this datastore.
  */
public DKPolicyMgmtICM policyMgmt() throws DKException, Exception
{
  if (_policyMgmt==null)
    _policyMgmt = new DKPolicyMgmtICM(_ds);
  return _policyMgmt;
}
  /** Clears the cache. This implementation keeps no cache and
   *  always does nothing.
   */
  public void clearCache() throws DKException, Exception {
      return;
  }


  /**
   *  Gets the connected user ID.
   */
  public String getConnectionUserID() throws DKException, Exception
  {
      if(_dsAdminImp == null){ getDSAdmin(); }

      return _dsAdminImp.getConnectionUserID();

  }

  /** Adds an NLS language to the library server for
    * system-defined descriptions (for example, keywords
    * that name locks, attributes, and so on).
    * @param langCode the language to add.
    * @param langName the language name.
    */
  public void addNLSLanguage(String langCode, String langName) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(new StringBuffer("+ DKDatastoreAdminICM::addNLSLanguage").
                              append(", language code = ").append(langCode).
                              append(", langName = ").append(langName).toString() );
    }

    // The code is checked before anything reaches the library server. A bad code fails with
    // message 3671 and is logged.
    if (_isInvalidLangCode(langCode)) {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3671)).
                     append(": ").append(langCode)).toString();

      DKLogAccessor.getInstance().error(new StringBuffer("DKDatastoreAdminICM exception: ").append(msg).toString());
      throw new DKException ( msg, 3671 );
    }

    // If the language name is empty or null, throw exception and not
    // allow the user to add such a language.
    if (langName == null || langName.length() == 0){
      throw new DKUsageError(new StringBuffer(DKMessage.getMessage(303)).
                           append(": Language Name = ").append(langName).toString(), 303);
    }


    // A DKException from the server passes through unchanged. Any other exception is logged and
    // replaced by message 3828, losing its original type.
    try
    {
      _aDefExtICM.addNLSLanguage(langCode, langName);
    }
    catch(DKException dke) {
      throw dke;
    }
    catch (Exception e)
    {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3828)).
                          append(": ").append(langCode).append(" - ").append(langName)).toString();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException ( msg, 3828 );
    }
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreAdminICM::addNLSLanguage, 2 parameters ");
    }
  }
  /** Adds an NLS language to the library server for
    * system-defined descriptions (for example, keywords
    * that name locks, attributes, and so on).
    *
    * @param langCode the language to add.
    * @param langName the language name.
    * @param path the full value to where the system defined description properties file is located.
    *
    */
  public void addNLSLanguage(String langCode, String langName, String path) throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(new StringBuffer("+ DKDatastoreAdminICM::addNLSLanguage").
                              append(", language code = ").append(langCode).
                              append(", langName = ").append(langName).append(", path = ").append(path).toString() );
    }

    // The language must exist before its keyword descriptions can be updated, so the two-argument
    // add runs first.
    addNLSLanguage(langCode,langName);
    try {

      updateSysDefinedDesc(langCode,path);
    }
    catch (Exception e) {
      _aDefExtICM.deleteNLSLanguage(langCode);
      throw e;
    }
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreAdminICM::addNLSLanguage , 3 parameters");
    }
  }
  /** Updates the name of a language.
    * @param langCode the language.
    * @param langName the new language name.
    */

  public void updateNLSLanguage(String langCode, String langName) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(new StringBuffer("+ DKDatastoreAdminICM::updateNLSLanguage").
                              append(", langCode = ").append(langCode).append(", langName = ").append(langName).toString() );
    }

    if (_isInvalidLangCode(langCode)) {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3671)).
                    append(": ").append(langCode)).toString();

      DKLogAccessor.getInstance().error(new StringBuffer("DKDatastoreAdminICM exception: ").append(msg).toString());
      throw new DKException ( msg, 3671 );
    }

    // If the language name is empty or null, throw exception and not
    // allow the user to change the language to such a language.
    if (langName == null || langName.length() == 0){
      throw new DKUsageError(new StringBuffer(DKMessage.getMessage(303)).
                          append(": Language Name = ").append(langName).toString(), 303);
    }

    // Unlike addNLSLanguage, every exception here, including DKException, is replaced by message
    // 3829.
    try

    {
      _aDefExtICM.updateNLSLanguage(langCode,langName);
    }
    catch (Exception e)
    {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3829)).
                   append(": ").append(langCode).append(" - ").append(langName)).toString();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException( msg, 3829);
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreAdminICM::updateNLSLanguage");
    }
  }

  /** Deletes the system-defined descriptions for a language.
    * @param langCode the language to delete.
    */
  public void deleteNLSLanguage(String langCode) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(new StringBuffer("+ DKDatastoreAdminICM::deleteNLSLanguage").
                              append(", langCode = ").append(langCode).toString() );
    }

    if (_isInvalidLangCode(langCode)) {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3671)).
                    append(": ").append(langCode)).toString();

      DKLogAccessor.getInstance().error(new StringBuffer("DKDatastoreAdminICM exception: ").append(msg).toString());
      throw new DKException ( msg, 3671 );
    }

    try
    {
      _aDefExtICM.deleteNLSLanguage(langCode);
    }
    catch (Exception e)
    {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3830)).
              append(": ").append(langCode)).toString();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException ( msg, 3830 );
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(new StringBuffer("- DKDatastoreAdminICM::deleteNLSLanguage, langCode = ").
                              append(langCode).toString() );
    }
  }

  /** Retrieves the system-defined descriptions for a language.
   *@param langCode the language to query.
   *@return the description.
   */
  public String retrieveNLSLanguage(String langCode) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(new StringBuffer("+ DKDatastoreAdminICM::retrieveNLSLanguage").
                              append(", langCode = ").append(langCode).toString() );
    }

    if (_isInvalidLangCode(langCode)) {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3671)).
                    append(": ").append(langCode)).toString();

      DKLogAccessor.getInstance().error(new StringBuffer("DKDatastoreAdminICM exception: ").append(msg).toString());
      throw new DKException ( msg, 3671 );
    }

    try
    {
      // Every failure, including DKException, is reported as message 3832.
      return _aDefExtICM.retrieveNLSLanguage(langCode);
    }
    catch (Exception e)
    {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3832)).
              append(": ").append(langCode)).toString();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException ( msg, 3832 );
    }
  }
  /** Retrieves all the NLS languages.
   *@return a collection of NLS languages
   */
  public dkCollection listNLSLanguages() throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ DKDatastoreAdminICM::listNLSLanguages");
    }

    try
    {
      return _aDefExtICM.listNLSLanguages();
    }
    catch (Exception e)
    {
      String msg = (new StringBuffer(DKMessageICM.getMessage(3830))).toString();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException ( msg, 3830 );
    }
  }

  /** Retrieves the default language code for this NLS session.
    * @return the default language code.
    */
  public String getDefaultLanguageCode() throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreAdminICM::getDefaultLanguageCode");
    }

    try {
      return _aDefExtICM.getDefaultLanguageCode();
    }
    catch(DKException dke) {
      throw dke;
    }
    catch(Exception e)        {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  private boolean _isInvalidLangCode(String langCode) {

    // A code is valid only when it is exactly three characters, each an ASCII letter or digit,
    // e.g. "ENU" passes and "en" or "EN_" fail. The length test comes first so charAt(2) cannot
    // run past the end. A null code throws NullPointerException.
    return (
           langCode.length() != MAX_LANG_CODE ||
           _validLangCodeChars.indexOf(langCode.charAt(0)) < 0 ||
           _validLangCodeChars.indexOf(langCode.charAt(1)) < 0 ||
           _validLangCodeChars.indexOf(langCode.charAt(2)) < 0
           );

  }


  /** Adds the NLS description for a system-defined keyword.
    * @param langCode the language.
    * @param keywordType the keyword that needs
    * the description. System-defined keywords include
    * locks, item types, and so on. Refer to the list
    * of system-defined keywords in {@link com.ibm.mm.sdk.common.dkDatastoreDef dkDatastoreDef}
    * for more information.
    * @param code the numeric value associated with the system-defined keyword.
    * @param description the description in the specified locale.
    */
  public void addNLSKeywordDesc(String langCode, short keywordType, long code, String description) throws DKException, RemoteException,
                           Exception
  {

      if(_dsAdminImp == null){ getDSAdmin(); }

      _dsAdminImp.addNLSKeywordDesc(langCode, keywordType, code, description);

  }


  /** Updates the NLS description for a system-defined keyword.
    * @param langCode the language.
    * @param keywordType the keyword that needs
    * the description. System-defined keywords include
    * locks, item types, and so on. Refer to the list
    * of system-defined keywords in {@link com.ibm.mm.sdk.common.dkDatastoreDef dkDatastoreDef}
    * for more information.
    * @param code the numeric value associated with the system-defined keyword.
    * @param description the description in the specified locale.
    */
  public void updateNLSKeywordDesc(String langCode, short keywordType, long code, String description) throws DKException, RemoteException,
                           Exception
  {
      if(_dsAdminImp == null){ getDSAdmin(); }

      _dsAdminImp.updateNLSKeywordDesc(langCode, keywordType, code, description);

  }

  /** Deletes the NLS description for a system-defined keyword.
    * @param langCode the language.
    * @param keywordType the keyword type that needs
    * the description. System-defined keywords include
    * locks, item types, and so on. Refer to the list
    * of system-defined keywords in {@link com.ibm.mm.sdk.common.dkDatastoreDef dkDatastoreDef}
    * for more information.
    * @param code the numeric value associated with the system-defined keyword.
    */
  public void deleteNLSKeywordDesc(String langCode, short keywordType, long code) throws DKException, RemoteException,
                           Exception
  {
      if(_dsAdminImp == null){ getDSAdmin(); }

      _dsAdminImp.deleteNLSKeywordDesc(langCode, keywordType, code);

  }

  /** Retrieves the NLS description for a system-defined keyword.
    * @param langCode the language to query.
    * @param keywordType the keyword type to query. System-defined keywords include
    * locks, item types, and so on. Refer to the list
    * of system-defined keywords in {@link com.ibm.mm.sdk.common.dkDatastoreDef dkDatastoreDef}
    * for more information.
    * @param code the value associated with the keyword.
    * @return the locale description for the keyword code.
    */
  public String retrieveNLSKeywordDesc(String langCode, short keywordType, long code) throws DKException, RemoteException,
                           Exception
  {

      if(_dsAdminImp == null){ getDSAdmin(); }

      return _dsAdminImp.retrieveNLSKeywordDesc(langCode, keywordType, code);

  }

  /** Lists the NLS descriptions for a system-defined keyword.
    * @param keywordType the keyword type to query.
    * @return a collection of all the keywords with the specified
    * type for all available languages.
    */
  public dkCollection listNLSKeywordsForAllLanguages(short keywordType) throws DKException, RemoteException,
                           Exception
  {

      if(_dsAdminImp == null){ getDSAdmin(); }

      // A null language code asks for the keywords of every language.
      return _dsAdminImp.listNLSKeywords(null, keywordType);

  }

  /** Lists the NLS descriptions for a system-defined keyword.
    * @param keywordType the keyword type to query.
    * @return a collection of all the keywords with the specified
    * type for the default language.
    */
  public dkCollection listNLSKeywordsForDefaultLanguage(short keywordType) throws DKException, RemoteException,
                           Exception
  {

      if(_dsAdminImp == null){ getDSAdmin(); }

      // The default language code is fetched from the server on every call. It is not the cached
      // _langCode.
      return _dsAdminImp.listNLSKeywords(getDefaultLanguageCode(), keywordType);

  }

  /** Lists the NLS keywords for a locale and category.
    * @param langCode the language.
    * @param keywordType the keyword type to query.
    * @return a vector of (key, value) pairs for the specified
    * category and the specified language.
    */
  public Vector listNLSKeywordDesc(String langCode, short keywordType) throws DKException, RemoteException,
                           Exception{


      if(_dsAdminImp == null){ getDSAdmin(); }

      return _dsAdminImp.listNLSKeywordDesc(langCode, keywordType);


  }
  /** Lists the names of all the client user exits in the ICMCLIENTEXITS table.
   * @return an array containing the client user exit names.
   */
  public String[] listClientExitNames() throws DKException, Exception {

    String tableName = "/ICMCLIENTEXITS";

    // Reads every client exit row. An empty table gives an empty array.
    Vector ddos = query(tableName);

    int size = ddos.size();
    String[] vpNames = new String[size];

    for (int i=0; i< size; i++) {
       DKDDO ddo = (DKDDO) ddos.elementAt(i);

       // Names are trimmed. A null EXITNAME stays null in the array.
       vpNames[i] = _trim((String) ddo.getData(ddo.dataId("EXITNAME")));
    }
    return vpNames;
  }

  /** Lists all the client user exits.
   * @return dkCollection of DKClientExitDefICM objects.
   */
  public dkCollection listClientExits()
    throws DKException, RemoteException, Exception {
    dkCollection col = null;
    Hashtable itemTypeNames = new Hashtable();
    Hashtable itemTypeViewNames = new Hashtable();

    // get item type and view item type id-name pairs
    getNLSKeywords((short) 2, null, itemTypeNames);
    getNLSKeywords((short) 18, null, itemTypeViewNames);

    String table = "/ICMCLIENTEXITS";
    col = new DKSequentialCollection();
    DKClientExitDefICM cu = null;

    Vector ddos = query(table);
    int size = ddos.size();
    DKDDO ddo = null;
    for (int i=0; i< size ; i++)  {

      ddo = (DKDDO) ddos.elementAt(i);
      cu = new DKClientExitDefICM();
      processDDOForClientExit(ddo, cu, itemTypeNames, itemTypeViewNames);
      col.addElement(cu);
    }  // end of for loop thru each ddo (client user exit)

    return col;
  }

  /** Lists all the client user exits for a given item type.
   * @param itemTypeName String
   * @return dkCollection of DKClientExitDefICM objects.
   */
  public dkCollection listClientExitsForItemType(String itemTypeName)
    throws DKException, RemoteException, Exception {
    Hashtable itemTypeNames = new Hashtable();
    Hashtable itemTypeID = new Hashtable();
    Hashtable itemTypeViewNames = new Hashtable();

    getNLSKeywords((short) 2, itemTypeID, itemTypeNames);
    getNLSKeywords((short) 18, null, itemTypeViewNames);

    // An unknown item type name gives null from the map, and intValue then throws
    // NullPointerException.
    return listClientExitsForItemType(((Integer)itemTypeID.get(itemTypeName)).intValue(),
       itemTypeNames, itemTypeViewNames);
  }

  /** Lists all the client user exits for a given item type id.
   * @param itemTypeID int
   * @return dkCollection of DKClientExitDefICM objects.
   */
  public dkCollection listClientExitsForItemType(int itemTypeID)
    throws DKException, RemoteException, Exception {
    Hashtable itemTypeNames = new Hashtable();
    Hashtable itemTypeViewNames = new Hashtable();

    getNLSKeywords((short) 2, null, itemTypeNames);
    getNLSKeywords((short) 18, null, itemTypeViewNames);

    return listClientExitsForItemType(itemTypeID, itemTypeNames, itemTypeViewNames);

  }

  private dkCollection listClientExitsForItemType(int itemTypeID, Hashtable  itemTypeNames,
    Hashtable  itemTypeViewNames) throws DKException, RemoteException, Exception {

    // The ID is an int, so it is placed into the query text as a plain number.
    String table = "/ICMCLIENTEXITS[@ITEMTYPEID=" + itemTypeID + "]";

    dkCollection col = new DKSequentialCollection();
    DKClientExitDefICM cu = null;

    Vector ddos = query(table);

    for (int i=0; i < ddos.size() ; i++)  {

       DKDDO ddo = (DKDDO) ddos.elementAt(i);
       cu = new DKClientExitDefICM();

       processDDOForClientExit(ddo, cu, itemTypeNames, itemTypeViewNames);
       col.addElement(cu);

    }  // end of for loop thru each ddo (client user exit)

    return col;
  }


  /** Lists all the client user exits for a given item type view name.
   * @param itemTypeViewName String
   * @return dkCollection of DKClientExitDefICM objects.
   */
  public dkCollection listClientExitsForItemTypeView(String itemTypeViewName)
    throws DKException, RemoteException, Exception {
    Hashtable itemTypeNames = new Hashtable();
    Hashtable itemTypeViewNames = new Hashtable();
    Hashtable itemTypeViewID = new Hashtable();

    getNLSKeywords((short) 2, null, itemTypeViewID);
    // Going by the calls, itemTypeNames here is filled with view name to code pairs, and
    // itemTypeViewID with the code to name pairs from the type-2 keywords. That second table is
    // passed on below as the item type name map.
    getNLSKeywords((short) 18, itemTypeNames, itemTypeViewNames);

    // An unknown view name gives null from the map, and the cast and intValue then throw
    // NullPointerException.
    return listClientExitsForItemTypeView(((Integer)itemTypeNames.get(itemTypeViewName)).intValue(),
         itemTypeViewID, itemTypeViewNames);
  }

  /** Lists all the client user exits for a given item type view id.
   * @param itemTypeViewID int
   * @return dkCollection of DKClientExitDefICM objects.
   */
  public dkCollection listClientExitsForItemTypeView(int itemTypeViewID)
    throws DKException, RemoteException, Exception {
    Hashtable itemTypeNames = new Hashtable();
    Hashtable itemTypeViewNames = new Hashtable();

    getNLSKeywords((short) 2, null, itemTypeNames);
    getNLSKeywords((short) 18, null, itemTypeViewNames);

    return listClientExitsForItemTypeView(itemTypeViewID, itemTypeNames, itemTypeViewNames);
  }

  private dkCollection listClientExitsForItemTypeView(int itemTypeViewID, Hashtable  itemTypeNames,
    Hashtable  itemTypeViewNames) throws DKException, RemoteException, Exception{

    String table = "/ICMCLIENTEXITS[@ITEMTYPEVIEWID=" + itemTypeViewID + "]";

    dkCollection col = new DKSequentialCollection();
    DKClientExitDefICM cu = null;

    Vector ddos = query(table);

    for (int i=0; i< ddos.size() ; i++)  {

       DKDDO ddo = (DKDDO) ddos.elementAt(i);
       cu = new DKClientExitDefICM();

       processDDOForClientExit(ddo, cu, itemTypeNames, itemTypeViewNames);
       col.addElement(cu);

    } // for

    return col;
  }

  /** Retrieves the client user exit definition object containing the specified
      client user exit name.
   *  @param clientExitName String the user exit name
   *  @return DKClientExitDefICM
   */
  public DKClientExitDefICM  retrieveClientExit(String clientExitName) throws DKException,
      RemoteException, Exception {
     DKClientExitDefICM cu = null;

    Hashtable itemTypeNames = new Hashtable();
    Hashtable itemTypeViewNames = new Hashtable();

    getNLSKeywords((short) 2, null, itemTypeNames);
    getNLSKeywords((short) 18, null, itemTypeViewNames);


    String table = "/ICMCLIENTEXITS[@EXITNAME=\"" + clientExitName + "\"]";
    Vector ddos = query(table);

    for (int i=0; i< ddos.size() ; i++)
    {
      DKDDO ddo = (DKDDO) ddos.elementAt(i);
      cu = new DKClientExitDefICM();
      processDDOForClientExit(ddo, cu, itemTypeNames, itemTypeViewNames);
      // Only the first matching row is returned. When no exit has this name the loop never runs
      // and null is returned.
      return cu;
    }  // end of for loop thru each ddo (client user exit)
    return null;
  }

  /**
    * Adds an client user exit definition to the library server.
   * @param cu containing properties describing the client user exit
   */

  public void addClientExit(DKClientExitDefICM cu)
      throws DKException, RemoteException, Exception {

    // check validity of user exit function name and dll name
    String fname = cu.getFunctionName();
    String dllName = cu.getDLLName();

    // The function name and DLL name must be both set or both empty. Either one alone is rejected
    // with message 7157.
    if ((fname==null || fname.length()==0) && (dllName!=null && dllName.length()>0) ){
       throw new DKException(DKMessageICM.getMessage(7157),
           7157);
    }
    if ((fname!=null && fname.length()>0) && (dllName==null ||dllName.length()==0)){
       throw new DKException(DKMessageICM.getMessage(7157),
           7157);
    }

    // make sure item type id and item type view id are set in the user exit
    if (cu.getItemTypeID() == -1)
       cu.setItemTypeID(getID(cu.getItemTypeName(), (short) 2));
    if (cu.getItemTypeViewID() == -1)
       cu.setItemTypeViewID(getID(cu.getItemTypeViewName(), (short) 18));

    DKDDO newDDO = createDDOForClientExit(cu);
    // Once the row is stored, its pid is written back into cu so a later delete or update can find
    // it directly.
    newDDO.add();
    DKPidICM pid = (DKPidICM) newDDO.getPidObject();
    String pidStr = pid.toString();
    cu.setPidString(pidStr);
  }


  /** Update a client user exit definition on the library server.
   * @param cu containing properties describing the client user exit
   * @see #addClientExit(DKClientExitDefICM)
   */
  public void updateClientExit(DKClientExitDefICM cu)
      throws DKException, RemoteException, Exception {

      // The old row is located first, as delClientExit does. The add then stores a new pid in cu,
      // and only after it succeeded is the old row deleted, so a refused or failed add leaves the
      // old definition in place.
      DKPidICM oldPid = clientExitPid(cu);
      if (oldPid == null) {
          delClientExit(cu);
          addClientExit(cu);
          return;
      }
      addClientExit(cu);
      new DKDDO(_ds, oldPid).del();
  }

  /** Delete a client user exit definition from the library server.
   * The system will use the following to lookup up client user exit to
   * be deleted:
   * <br> 1 . exit pid string is set in the DKClientExitDefICM
   * <br> 2. all four fields (itemTypeID and/or itemTypeName, itemTypeViewID and/or itemTypeViewName,
   * exitName) have to be set correctly in DKClientExitDefICM
   * @param cu containing properties describing the client user exit
  */
  public void delClientExit(DKClientExitDefICM cu)
      throws DKException, RemoteException, Exception  {

    DKDDO ddo = new DKDDO (_ds, clientExitPid(cu));
    ddo.del();
  }

  private DKPidICM clientExitPid(DKClientExitDefICM cu) throws DKException, Exception {

    String table = null;
    DKPidICM pid = null;

    String pidStr = cu.getPidString();
    // A non-empty pid string takes precedence. Only when it is absent is the exit found by name,
    // item type ID and view ID together.
    if (pidStr != null && pidStr.length() != 0)  {
      // use pid string in DKClientExitDefICM object to look up client user exit
      pid = new DKPidICM(pidStr);
    } else {
      // construct the lookup string
      String exitName = cu.getExitName();
      int itemTypeID = cu.getItemTypeID();
      int itemTypeViewID = cu.getItemTypeViewID();
      // IDs still at -1 are resolved from names, the same way addClientExit does.
      if (itemTypeID == -1)
          itemTypeID = getID(cu.getItemTypeName(), (short) 2);
      if (itemTypeViewID == -1)
          itemTypeViewID = getID(cu.getItemTypeViewName(), (short) 18);

      table = "/ICMCLIENTEXITS[@EXITNAME=" + "\"" + exitName + "\" AND "
              + "@ITEMTYPEID= " + itemTypeID + " AND "
              + "@ITEMTYPEVIEWID= " + itemTypeViewID + "]";

       // execute your query
       pid = retrievePid(table);
    }
    return pid;
  }

 // helper methods begin here
  private int getID (String name, short keywordType) throws DKException, Exception {
  // return the code associated with a name
    getDSAdmin();
    // _langCode is fixed on first use and never refreshed, so every name/code lookup uses the
    // default language that was current at that time.
    if(_langCode == null){_langCode = getDefaultLanguageCode();}
    return _dsAdminImp.retrieveNLSKeyword(_langCode, keywordType, name).getCode();
  }

  private String getName(int id, short keywordType) throws DKException, Exception {

  // return the value associated with an id
    getDSAdmin();
    if(_langCode == null){_langCode = getDefaultLanguageCode();}
    dkCollection keys = _dsAdminImp.listNLSKeywords(_langCode, keywordType);

    String name = null;
    dkIterator iterator = keys.createIterator();
    while (iterator.more()) {

    DKNLSKeywordDefICM key = (DKNLSKeywordDefICM) iterator.next();
    int keyCode = key.getCode();
    if (keyCode == id) {
       name = key.getName();
       break;
      }
    }

    return name;
  }

 /** Collects the NLS keywords of a system-defined keyword type for the
  *  default language.
  *  @param keywordType short the keyword type
  *  @param keyIDs Hashtable filled with name-code pairs, may be null
  *  @param keyNames Hashtable filled with code-name pairs, may be null
  */
  private void getNLSKeywords(short keywordType, Hashtable keyIDs, Hashtable keyNames )
     throws DKException, Exception {

    getDSAdmin();
    Hashtable text = new Hashtable();
    // The keyword list is always for the cached default language. Names from other languages are
    // not mapped.
    if(_langCode == null){_langCode = getDefaultLanguageCode();}
    dkCollection keys = _dsAdminImp.listNLSKeywords(_langCode, keywordType);

    dkIterator iterator = keys.createIterator();
    // A repeated name or code overwrites the earlier entry, so the last keyword listed wins.
    while ( iterator.more() ) {
      DKNLSKeywordDefICM keyword = (DKNLSKeywordDefICM) iterator.next();
      Integer N_ID = new Integer(keyword.getCode());
      String s_ID = keyword.getName();
      // keyIDs maps name to Integer code and keyNames maps Integer code to name. Either may be
      // null to skip it.
      if (keyIDs!=null) keyIDs.put(s_ID, N_ID);
      if (keyNames!=null) keyNames.put(N_ID, s_ID);
    }

  }

  private void _checkIn(DKDDO exitDDO)
 	throws DKException, Exception
  {
    return ;
  }

  private DKDDO createDDOForClientExit(DKClientExitDefICM cu)
  	throws DKException, Exception {

      // The attribute names are traced by their 1-based index, up to and including dataCount().
      DKDDO ddo = _ds.createDDO("ICMCLIENTEXITS", 0);

      for (short i=1; i <=ddo.dataCount(); i++)   {
         String name = ddo.getDataName(i);
         logger.trace("user exits:  attr name " + i + " = " + name);
      }
      ddo.setData(ddo.dataId("EXITFUNCTIONNAME"),
                  cu.getFunctionName());
      ddo.setData(ddo.dataId("EXITNAME"), cu.getExitName());
      ddo.setData(ddo.dataId("EXITDLLNAME"), cu.getDLLName());
      // The IDs must already be resolved. addClientExit replaces -1 from the names before calling
      // this.
      ddo.setData(ddo.dataId("ITEMTYPEID"), new Integer(cu.getItemTypeID()));
      ddo.setData(ddo.dataId("ITEMTYPEVIEWID"),  new Integer(cu.getItemTypeViewID()));

     return ddo;
  }

  private void processDDOForClientExit(DKDDO ddo, DKClientExitDefICM cu,
     Hashtable itemTypeNames, Hashtable itemTypeViewNames)
     throws DKException, Exception {

        Integer itemTypeID = (Integer) ddo.getData(ddo.dataId("ITEMTYPEID"));
        // Both IDs are Integer objects so they can serve directly as keys into the code to name
        // tables filled by getNLSKeywords. A code missing from a table leaves the name null.
        Integer itemTypeViewID = (Integer) ddo.getData(ddo.dataId("ITEMTYPEVIEWID"));
        DKPidICM pid = (DKPidICM) ddo.getPidObject();
        String pidStr = pid.pidString();

        cu.setPidString(pidStr);
        // Column values are trimmed. A null column stays null (see _trim).
        cu.setFunctionName(_trim((String) ddo.getData(ddo.dataId("EXITFUNCTIONNAME"))));
        cu.setExitName(_trim((String) ddo.getData(ddo.dataId("EXITNAME"))));
        cu.setDLLName(_trim((String) ddo.getData(ddo.dataId("EXITDLLNAME"))));
        cu.setItemTypeID(itemTypeID);
        cu.setItemTypeViewID(itemTypeViewID);
        cu.setItemTypeName((String) itemTypeNames.get(itemTypeID));
        cu.setItemTypeViewName((String) itemTypeViewNames.get(itemTypeViewID));

  }

  private DKPidICM retrievePid(String qString)
      throws DKException, Exception {
      DKPidICM pid = null;
      DKResults rc = (DKResults)_ds.evaluate(qString,
                        (short) 7, null);
      // A null result or an all-null result gives null.
      if (rc != null)    {
         dkIterator iter = rc.createIterator();
         while (iter.more()) {
            DKDDO ddo = (DKDDO)iter.next();
            if (ddo != null)   {
              pid = (DKPidICM) ddo.getPidObject();
              return pid;
        }
      }
    }
    return pid;

 }



  private DKDDO retrieveDDO(String qString)
      throws DKException, Exception {

      DKDDO ddo = null;

      DKResults rc = (DKResults)_ds.evaluate(qString,
      (short) 7, null);
      if (rc != null)    {
         dkIterator iter = rc.createIterator();
         while (iter.more()) {
            ddo = (DKDDO) iter.next();
            if (ddo != null)   {
               ddo.retrieve(128);
               return ddo;
            }
         }
      }

      return null;
 }

 private String _trim(String s) {
   String new_s = null;
   // Returns null for null input, otherwise the input trimmed at both ends.
   if (s!=null) {
      new_s = s.trim();
   } else {
      return s;
   }
   return new_s;
 }

  private Vector query(String qString)
      throws  DKException,  Exception {

      DKResults rc = (DKResults)_ds.evaluate(qString,
                        (short) 7, null);
      Vector ddos = new Vector ();

      // A null result gives an empty vector, and null DDOs are skipped, so callers can iterate
      // without null checks.
      if (rc != null)    {
         dkIterator iter = rc.createIterator();
         while (iter.more()) {
          DKDDO ddo = (DKDDO)iter.next();
             if (ddo != null)   {
                ddos.add(ddo);
            }
         }
      }
      return ddos;
 }

 private int retrieveID (String name, short keywordType) throws DKException, Exception {

     getDSAdmin();
     if(_langCode == null){_langCode = getDefaultLanguageCode();}
     
      return _dsAdminImp.retrieveNLSKeyword(_langCode, keywordType, name).getCode();
 }

  /**
   * Obtains the PDSAdminICM extension once and caches it. Later calls return at once while it is
   * set.
   */
  private void getDSAdmin() throws DKException, Exception {
    if (_dsAdminImp == null) {
      dkDatastore d = getDatastore();
      // Matched case-sensitively. For any other datastore type _dsAdminImp stays null, and callers
      // that go on to use it will fail.
      if (d.datastoreType().equals("ICM")) {
        DKDatastoreAdminICM da = (DKDatastoreAdminICM) (d.datastoreDef().datastoreAdmin());
        _dsAdminImp = (PDSAdminICM)d.getExtension("PDSAdminICM");
      }
    }
   return;
  }


  private void updateSysDefinedDesc(String langCode, String path) throws Exception
  {
	  DataInputStream dis = null;
     String textKey = null;
     String textValue = null;
     StringTokenizer st = null;
     StringTokenizer st_name = null;
     short keyWordType = 0;
     long keyWordCode = 0;
     String line;

 // Keeps only the part after the last file separator, e.g. "/tmp/desc_fr.properties" becomes
 // "desc_fr.properties". With no separator, lastIndexOf gives -1 and the whole path is kept.
 String fileName = path.substring(path.lastIndexOf(System.getProperty("file.separator"))+1,path.length());
     
    try
    {
		     
      	// The file at path only supplies the keys. Each description text comes from a resource
      	// bundle named after the file and loaded through the class path (see getProp), so that
      	// bundle must be reachable as well.
      	FileInputStream inFile2 = new FileInputStream(path);
        	dis = new DataInputStream (new BufferedInputStream(inFile2));
		         
    while ( (line = dis.readLine()) != null) {


      st = new StringTokenizer(line,"=");

      // Lines with no '=' yield one token and are skipped, as are empty lines with no tokens. Runs
      // of '=' count as one delimiter, so "a==b" still gives two tokens.
      if((st.countTokens() != 0) && ( st.countTokens() != 1)) {

        textKey = st.nextToken();

        // The text after '=' is skipped here. The stored value is read from the bundle by key
        // instead.
        st.nextToken();

        // the key has the form <keyword type>_<keyword code>
        st_name = new StringTokenizer(textKey,"_");
        // A key such as "2_105" yields keyword type 2 and code 105. Keys with no '_' are skipped,
        // and tokens after the second are ignored.
        if ((st_name.countTokens() != 0) && (st_name.countTokens() != 1)){

          String key_word_type = st_name.nextToken();
          // Any failure on one line is swallowed and that line is skipped. This covers a
          // non-numeric type or code, a key missing from the bundle, or a rejected update. A file
          // name with no '.' makes getProp throw on every line, so then nothing is updated and no
          // error surfaces.
          try {
		keyWordType = (new Short(key_word_type)).shortValue();
		String key_word_code = st_name.nextToken();
		keyWordCode = (new Long(key_word_code)).longValue();
		textValue = getProp(fileName,textKey);
		updateNLSKeywordDesc(langCode, keyWordType, keyWordCode, textValue);
	   }catch ( Exception re) {
		  //we continue if any exception
	   }	

         } //st_name.countTokens - check from 0-1

      } // st.countTokens - check from 0 to 1


    }// While
	
	dis.close();
    }catch(Exception e)
    {
	    throw e;
    }

  }

   private String getProp(String fileName, String keyword) throws MissingResourceException {
     ResourceBundle resb = null;
     String str = "";
     int start = 0;
     fileName = fileName.trim();
     // Cuts at the first '.', so "desc_fr.properties" gives the bundle base name "desc_fr". A name
     // with no '.' makes substring throw StringIndexOutOfBoundsException.
     fileName = fileName.substring(start,fileName.indexOf("."));
     if (resb == null) {
        // The lookup uses the default locale and the class path, not the directory given in path.
        resb = ResourceBundle.getBundle(fileName);
     }
     if (resb != null) {
       str = resb.getString(keyword);
       str = str.trim();
     }
     return str;
   }

  public void setDatastore(dkDatastore ds) {

    // The logger is rebuilt so later trace and error output is tied to the new datastore.
    super.setDatastore(ds);
    logger = new PLogAccessorICM(getDatastore(),
                                 (DKDatastoreAdminICM.class).getName()).getLogger();
  }


}
