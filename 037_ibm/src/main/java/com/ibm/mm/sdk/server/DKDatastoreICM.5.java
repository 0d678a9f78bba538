package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PKeyStringCollection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Datastore that lists its data sources from LDAP or a key=value server list, creates its
 * datastore definition on first use, and keeps a registry of schema mappings and a registry of
 * extensions, each looked up by name.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM 
{

private PKeyStringCollection _extensionList;
private DKDatastoreDefICM _dsDef;
/**
 * Schema mappings keyed by mapping name; filled by registerMapping.
 */
private Hashtable _smap = new Hashtable<>();
/**
 * Empty means no URL is configured, and listDataSources reads _strServersFile instead.
 */
private String _strServersURL = "";
private String _strServersFile = "";
private boolean _fLDAPEnabled = false;
private boolean _fLDAPDataSourcesEnabled = false;
private String _strLDAPType = "";
private String _org = "";

/**
 * Lists the configured data sources. When LDAP data sources are enabled
 * they are read from LDAP; otherwise (or when no LDAP context is found)
 * they are read from the servers URL, the servers file, or cmbicmsrvs.ini.
 *
 * @return A dkCollection containing DKServerDefICM objects.
 * @exception DKException The server list could not be read.
 * @see #listDataSourceNames()
 */
public dkCollection listDataSources() throws DKException, Exception 
{

  DKSequentialCollection dkSeqColl = null;
  DKServerDefICM dkServerDef = null;

  URL currentUrl = null;
  BufferedReader in = null;
  String inputLine = null;
  String serverName = "";
  String schemaName = "";
  String inRepType = "";
  String inSSO = "";
  String inDBAuth = "";
  String inRemote = "";
  String inHostName = "";
  String inPort = "";
  String inRemoteDatabase = "";
  String inNodeName = "";
  String inOSType = "";
  boolean fLDAPSucceess = false;

  // LDAP is used only when both flags are set. If no LDAP context is found, fLDAPSucceess stays
  // false and the server list sources below are used instead.
  if ( _fLDAPEnabled && _fLDAPDataSourcesEnabled ) 
  {
    if (logger.isEnabled_info()) logger.info( "  DKDatastoreICM: -> LDAP enabled" );
    // Exact, case-sensitive match; any other type goes to the other importer.
    if ( _strLDAPType.equals("ACTIVE_DIRECTORY") )
    {
      DKImportDataSourcesADLDAPICM idsLDAP = new DKImportDataSourcesADLDAPICM();
      idsLDAP.setConfiguration( "" );
      if ( idsLDAP.contextFound() )
      {
        dkSeqColl = (DKSequentialCollection)idsLDAP.listDataSources();
        fLDAPSucceess = true;
      }
    }
    else
    {
      DKImportDataSourcesSWLDAPICM idsLDAP = new DKImportDataSourcesSWLDAPICM();
      // With _org set to "ABC" the configuration string is "LDAPORG=(ABC)".
      if ( !_org.equals("") ) idsLDAP.setConfiguration( "LDAPORG=(" + _org + ")" );
      else  idsLDAP.setConfiguration( "" );
      if ( idsLDAP.contextFound() )
      {
        dkSeqColl = (DKSequentialCollection)idsLDAP.listDataSources();
        fLDAPSucceess = true;
      }
    }
  }

  if( !fLDAPSucceess )
  {
    // A new empty collection, so a server list with no ICMOSTYPE line gives an empty result rather
    // than null.
    dkSeqColl = new DKSequentialCollection();

    if( !_strServersURL.equals("") )
    {
      if ( logger.isEnabled_info() ) logger.info( "  DKDatastoreICM::listDatasources -> obtaining datastore listing via URL = " + _strServersURL );
      // The URL is built outside the try, so a malformed URL string propagates as
      // MalformedURLException and the servers file is never tried.
      currentUrl = new URL(_strServersURL);
      try
      {
        in = new BufferedReader(new InputStreamReader(currentUrl.openStream()));
        while( ( inputLine = in.readLine() ) != null )
        {
          // Order matters: "ICMSERVERREPTYPE" must be tested before "ICMSERVER", because every
          // ICMSERVERREPTYPE line also starts with ICMSERVER and would otherwise overwrite the
          // server name.
          if ( inputLine.startsWith("ICMSERVERREPTYPE"))
          {
            // The value is everything after the first '=', so "ICMSCHEMA=A=B" yields "A=B". A line
            // with no '=' makes indexOf return -1, and the whole line is taken.
            inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSERVER"))
          {
            serverName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSCHEMA"))
          {
            schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSSO"))
          {
            inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMDBAUTH"))
          {
            inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          // "ICMREMOTEDB" must be tested before "ICMREMOTE" for the same reason, or the remote
          // database name would be read as the remote flag.
          if ( inputLine.startsWith("ICMREMOTEDB"))
          {
            inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTE"))
          {
            inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMHOSTNAME"))
          {
            inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMPORT"))
          {
            inPort = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMNODENAME"))
          {
            inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          // An ICMOSTYPE line closes a record and adds one server definition. The fields are never
          // reset, so a key missing from a later record keeps the previous record's value. Keys
          // not seen before the first record stay as empty strings.
          if ( inputLine.startsWith("ICMOSTYPE"))
          {
            inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
            dkServerDef = new DKServerDefICM(this);
            dkServerDef.setName( serverName );
            dkServerDef.setSchemaName( schemaName );
            dkServerDef.setRepositoryType( inRepType );
            // Only the exact, case-sensitive "TRUE" turns single sign-on on; "true" or a missing
            // value turns it off.
            if ( inSSO.equals("TRUE") )
              dkServerDef.setSingleSignOn( true );
            else
              dkServerDef.setSingleSignOn( false );
            // Server authentication is on unless the value is exactly "CLIENT", so a missing
            // ICMDBAUTH means server authentication.
            if ( inDBAuth.equals("CLIENT") )
              dkServerDef.setServerAuthentication( false );
            else
              dkServerDef.setServerAuthentication( true );

            // Host, port, remote database, node name and OS type are applied only to remote
            // servers; for local ones they are read but not set.
            if (inRemote.equals("TRUE")) {
              dkServerDef.setRemote(true);
              dkServerDef.setHostName(inHostName);
              // An empty port leaves the port unset. A non-numeric port throws
              // NumberFormatException, which here is caught below and switches to the file.
              if (!inPort.equals("")) {
                dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
              } // end if
              dkServerDef.setRemoteDatabase(inRemoteDatabase);
              dkServerDef.setNodeName(inNodeName);
              dkServerDef.setOSType(inOSType);
            } else {
              dkServerDef.setRemote(false);
            } // end if
            dkSeqColl.addElement( dkServerDef );
          } // end if
        } // end while
        in.close();

      } catch (Exception e)
      {
        // Any failure while opening or reading the URL, including a bad port, lands here and
        // switches to _strServersFile. Records already added from the URL stay in the collection,
        // and the field values read so far carry into the file parse.
        try 
        {
          in = new BufferedReader( new FileReader(_strServersFile) );

          while( ( inputLine = in.readLine() ) != null ) 
          {
            // Same line rules and key order as the URL parser above.
            if ( inputLine.startsWith("ICMSERVERREPTYPE"))
            {
              inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSERVER"))
            {
              serverName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSCHEMA"))
            {
              schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSSO"))
            {
              inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMDBAUTH"))
            {
              inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTEDB"))
            {
              inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTE"))
            {
              inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMHOSTNAME"))
            {
              inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMPORT"))
            {
              inPort = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMNODENAME"))
            {
              inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMOSTYPE"))
            {
              inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
              dkServerDef = new DKServerDefICM(this);
              dkServerDef.setName( serverName );
              dkServerDef.setSchemaName( schemaName );
              dkServerDef.setRepositoryType( inRepType );
              if ( inSSO.equals("TRUE") )
                dkServerDef.setSingleSignOn( true );
              else
                dkServerDef.setSingleSignOn( false );
              if ( inDBAuth.equals("CLIENT") )
                dkServerDef.setServerAuthentication( false );
              else
                dkServerDef.setServerAuthentication( true );

              if (inRemote.equals("TRUE")) {
                dkServerDef.setRemote(true);
                dkServerDef.setHostName(inHostName);
                if (!inPort.equals("")) {
                  dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
                } // end if
                dkServerDef.setRemoteDatabase(inRemoteDatabase);
                dkServerDef.setNodeName(inNodeName);
                dkServerDef.setOSType(inOSType);
              } else {
                dkServerDef.setRemote(false);
              } // end if
              dkSeqColl.addElement( dkServerDef );
            } // end if
          } // end while
          in.close();

        } catch (Exception e1)
        {
          // Only the file failure is reported; the URL exception is dropped. Message 394 carries
          // the file exception's text.
          throw new DKUsageError (DKMessage.getMessage(394) + ":" +
            "FileReader" + " [" + e1.getMessage() +"]", 394 );
        } // end try
      } // end try
    } else  {
      // With no URL configured, _strServersFile is read, with cmbicmsrvs.ini as the fallback.
      try 
      {
        if ( logger.isEnabled_info() ) logger.info( "  DKDatastoreICM::listDatasources -> obtaining datastore listing via file = " + _strServersFile );
        in = new BufferedReader( new FileReader(_strServersFile) );

        while( ( inputLine = in.readLine() ) != null ) 
        {
          // Same line rules and key order as the URL parser above.
          if ( inputLine.startsWith("ICMSERVERREPTYPE"))
          {
            inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSERVER"))
          {
            serverName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSCHEMA"))
          {
            schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMSSO"))
          {
            inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMDBAUTH"))
          {
            inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTEDB"))
          {
            inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMREMOTE"))
          {
            inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMHOSTNAME"))
          {
            inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMPORT"))
          {
            inPort = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMNODENAME"))
          {
            inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
            continue;
          } // end if
          if ( inputLine.startsWith("ICMOSTYPE"))
          {
            inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
            dkServerDef = new DKServerDefICM(this);
            dkServerDef.setName( serverName );
            dkServerDef.setSchemaName( schemaName );
            dkServerDef.setRepositoryType( inRepType );
            if ( inSSO.equals("TRUE") )
              dkServerDef.setSingleSignOn( true );
            else
              dkServerDef.setSingleSignOn( false );
            if ( inDBAuth.equals("CLIENT") )
              dkServerDef.setServerAuthentication( false );
            else
              dkServerDef.setServerAuthentication( true );

            if (inRemote.equals("TRUE")) {
              dkServerDef.setRemote(true);
              dkServerDef.setHostName(inHostName);
              if (!inPort.equals("")) {
                dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
              } // end if
              dkServerDef.setRemoteDatabase(inRemoteDatabase);
              dkServerDef.setNodeName(inNodeName);
              dkServerDef.setOSType(inOSType);
            } else {
              dkServerDef.setRemote(false);
            } // end if
            dkSeqColl.addElement( dkServerDef );
          } // end if
        } // end while
        in.close();

      } catch (Exception e)
      {
        // Any failure with _strServersFile, including a bad port, retries with cmbicmsrvs.ini,
        // resolved by FileReader against the JVM working directory. Records already read stay in
        // the collection.
        try 
        {
          if ( logger.isEnabled_info() ) logger.info( "  DKDatastoreICM::listDatasources -> obtaining datastore listing via file = cmbicmsrvs.ini" );
          in = new BufferedReader( new FileReader("cmbicmsrvs.ini") );

          while( ( inputLine = in.readLine() ) != null ) 
          {
            // Same line rules and key order as the URL parser above.
            if ( inputLine.startsWith("ICMSERVERREPTYPE"))
            {
              inRepType = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSERVER"))
            {
              serverName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSCHEMA"))
            {
              schemaName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMSSO"))
            {
              inSSO = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMDBAUTH"))
            {
              inDBAuth = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTEDB"))
            {
              inRemoteDatabase = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMREMOTE"))
            {
              inRemote = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMHOSTNAME"))
            {
              inHostName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMPORT"))
            {
              inPort = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMNODENAME"))
            {
              inNodeName = inputLine.substring(inputLine.indexOf('=') + 1);
              continue;
            } // end if
            if ( inputLine.startsWith("ICMOSTYPE"))
            {
              inOSType = inputLine.substring(inputLine.indexOf('=') + 1);
              dkServerDef = new DKServerDefICM(this);
              dkServerDef.setName( serverName );
              dkServerDef.setSchemaName( schemaName );
              dkServerDef.setRepositoryType( inRepType );
              if ( inSSO.equals("TRUE") )
                dkServerDef.setSingleSignOn( true );
              else
                dkServerDef.setSingleSignOn( false );
              if ( inDBAuth.equals("CLIENT") )
                dkServerDef.setServerAuthentication( false );
              else
                dkServerDef.setServerAuthentication( true );

              if (inRemote.equals("TRUE")) {
                dkServerDef.setRemote(true);
                dkServerDef.setHostName(inHostName);
                if (!inPort.equals("")) {
                  dkServerDef.setPortNumber(Integer.parseInt(inPort,10));
                } // end if
                dkServerDef.setRemoteDatabase(inRemoteDatabase);
                dkServerDef.setNodeName(inNodeName);
                dkServerDef.setOSType(inOSType);
              } else {
                dkServerDef.setRemote(false);
              } // end if
              dkSeqColl.addElement( dkServerDef );
            } // end if
          } // end while
          in.close();

        } catch (Exception e1)
        {
          throw new DKUsageError (DKMessage.getMessage(394) + ":" +
            "FileReader" + " [" + e1.getMessage() +"]", 394 );
        } // end try
      } // end try
    } // end if
  } // end if
  return (dkCollection)dkSeqColl;

}

/**
 * Return the list of data source (server) names.
 *
 * @return An array of data source name strings.
 * @exception DKException A datastore system error has occurred.
 * @see #listDataSources()
 */
public String[] listDataSourceNames() throws DKException, Exception 
{

  dkServerDef serverDef = null;
  DKSequentialCollection seqColl = null;
  dkIterator iter = null;
  String[] nameList = null;
  int ii = 0;

  seqColl = (DKSequentialCollection)listDataSources();
  // The array is sized from cardinality before iterating, and names are stored in iteration order.
  nameList = new String[seqColl.cardinality()];
  iter = seqColl.createIterator();
  while (iter.more()) 
  {
    serverDef = (dkServerDef)iter.next();
    nameList[ii++] = serverDef.getName();
  } // end while
  return (String[])nameList;

}

/**
 * Not supported.
 *
 * @return none
 * @exception DKException Method call is not supported.
 * @see #listDataSourceNames()
 */
public Object listServers() throws DKException, Exception 
{

  // Throw a usage error.
  throw new DKUsageError( DKMessage.getMessage(341)
                 + getClass().getName() + ".listServers "
                 , 341 );

}

/**
 * Not supported at the datastore level.
 *
 * @return none
 * @exception DKException Method call is not supported.
 */
public Object listSchema() throws DKException, Exception 
{

  // Throw a usage error.
  throw new DKUsageError( DKMessage.getMessage(341)
                 + getClass().getName() + ".listSchema "
                 , 341 );

}

/**
 * Not supported at the datastore level.
 *
 * @param  schemaName Not supported.
 * @return none
 * @exception DKException Method call is not supported.
 */
public Object listSchemaAttributes(String schemaName) throws DKException, Exception 
{

  // Throw a usage error.
  throw new DKUsageError( DKMessage.getMessage(341)
                 + getClass().getName() + ".listSchemaAttribues "
                 , 341 );

}

/**
 * Lists the entities defined in the datastore definition.
 *
 * @return A collection of entity definitions.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntities()
 */
public dkCollection listEntities() throws DKException, Exception 
{

  // The listing methods create the definition on first use through datastoreDef().
  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntities();

}

/**
 * Lists the names of all entities defined in the datastore definition.
 *
 * @return An array of entity name strings.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntityNames()
 */
public String[] listEntityNames() throws DKException, Exception 
{

  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntityNames();

}

/**
 * Lists the attributes of an entity defined in the datastore definition.
 *
 * @param  entityName The entity name.
 * @return A collection of attribute definitions.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntityAttrs(String)
 */
public dkCollection listEntityAttrs(String entityName) throws DKException, Exception 
{

  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntityAttrs(entityName);

}

/**
 * Lists the attribute names of an entity defined in the datastore definition.
 *
 * @param  entityName The entity name.
 * @return An array of attribute name strings.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef#listEntityAttrNames(String)
 */
public String[] listEntityAttrNames(String entityName) throws DKException, Exception 
{

  if (_dsDef==null) {
    datastoreDef();
  } // end if
  return _dsDef.listEntityAttrNames(entityName);

}

/**
 * Returns the object representation of the datastore definition,
 * creating it on first use.
 *
 * @return A dkDatastoreDef representing the datastore specific properties.
 * @exception DKException A datastore system error has occurred.
 * @see dkDatastoreDef
 */
public dkDatastoreDef datastoreDef() throws DKException, Exception 
{

  // Created once and reused, so every entity listing reads the same definition object.
  if (_dsDef==null) {
    _dsDef = new DKDatastoreDefICM(this);
  } // end if
  return _dsDef;

}

/**
 * Register a mapping with the datastore object.  This operation
 * associates a dkSchemaMapping definition with the datastore.
 * <p>The dkNVPair contains the following information:<br>
 *    name: SCHEMA<br>
 *    value: dkSchemaMapping object<br>
 *
 * @param  mappingDef Name-value pair that contains mapping information.
 * @return The mapping name string that was registered.
 * @exception IllegalArgumentException The pair name is not SCHEMA.
 * @see #getMapping(String)
 * @see #unRegisterMapping(String)
 * @see #listMappingNames()
 */
public String registerMapping(DKNVPair mappingDef) throws DKException, Exception 
{

  String name = mappingDef.getName();
  String mapname = null;
  dkSchemaMapping mapping = null;

  // The pair name is matched case-insensitively. The value must be a dkSchemaMapping, otherwise
  // the cast throws ClassCastException.
  if ( name.equalsIgnoreCase("SCHEMA") ) {
    mapping = (dkSchemaMapping)mappingDef.getValue();
    mapname = mapping.getName();
    // Keyed by the mapping's own name, so a second mapping with the same name replaces the first.
    // Hashtable rejects a null key or value with NullPointerException.
    _smap.put(mapname, mapping);
    return mapname;
  } // end if
  throw new IllegalArgumentException(name + " != " + "SCHEMA");

}

/**
 * Remove a mapping from the datastore object's mapping list.
 *
 * @param  mappingName A registered mapping name string.
 * @exception DKException A datastore system error has occurred.
 * @see #getMapping(String)
 * @see #listMappingNames()
 * @see #registerMapping(DKNVPair)
 */
public void unRegisterMapping(String mappingName) throws DKException, Exception 
{

  _smap.remove(mappingName);

}

/**
 * Returns the list of mapping names registered with the datastore.
 *
 * @return An array of mapping name strings, or null if none are registered.
 * @exception DKException A datastore system error has occurred.
 * @see #getMapping(String)
 * @see #registerMapping(DKNVPair)
 */
public String[] listMappingNames() throws DKException, Exception 
{

  int size = _smap.size();
  String[] names = null;
  Enumeration enumKeys = null;

  // An empty registry returns null, not an empty array; callers must check for null.
  if (size==0) {
    return (String[])null;
  } // end if
  names = new String[size];
  enumKeys = _smap.keys();
  // The array is filled from the end, so names come out in reverse of the Hashtable key
  // enumeration, whose order is itself unspecified.
  for (int i=size-1; enumKeys.hasMoreElements(); i--) 
  {
    names[i] = (String)enumKeys.nextElement();
  } // end for
  return (String[])names;

}

/**
 * Returns a registered mapping.
 *
 * @param  mappingXMLName A mapping name string.
 * @return The registered mapping, or null if none is registered under that name.
 * @exception DKException A datastore system error has occurred.
 * @see #registerMapping(DKNVPair)
 */
public dkSchemaMapping getMapping(String mappingXMLName) throws DKException, Exception 
{

  dkSchemaMapping mapping = null;

  // With an empty registry this returns null without consulting the table.
  if ( _smap.size() > 0 ) {
    mapping = (dkSchemaMapping)_smap.get(mappingXMLName);
  } // end if
  return mapping;

}

/**
 * Return the extension that is named. A known extension that is not
 * registered yet is created and registered on first request.
 *
 * @param  extensionName A public name string that specifies the extension name.
 * @return A dkExtension object for the given name, or null if the name is unknown.
 * @exception DKException A datastore system error has occurred.
 * @see #listExtensionNames()
 * @see #addExtension(String, dkExtension)
 * @see #removeExtension(String)
 */
public dkExtension getExtension(String extensionName) throws DKException, Exception 
{

  dkExtension ext = null;
  int index = 0;

  // locateElementWithKey returns 0 for an absent key; stored positions start at 1.
  index = _extensionList.locateElementWithKey(extensionName);
  // A registered extension is returned as stored. Otherwise a known name is built and registered
  // once, so later calls return the same instance.
  if ( index != 0 ) {
    ext = (dkExtension)_extensionList.elementAt(index);
  } else 
        if ( extensionName.equals("PDatastoreDefImpICM") ) {
      ext = new PDatastoreDefImpICM(this);
      addExtension("PDatastoreDefImpICM", ext);
  } else if ( extensionName.equals("DATASTORE_EXTENSION") ) {
      ext = new DKDatastoreExtICM(this);
      addExtension("DATASTORE_EXTENSION", ext);
  } else if ( extensionName.equals("PACLMgmtICM") ) {
      ext = new PACLMgmtImpICM(this);
      addExtension("PACLMgmtICM", ext);
  } else if ( extensionName.equals("PUserMgmtICM") ) {
      ext = new PUserMgmtImpICM(this);
      addExtension("PUserMgmtICM", ext);
  } else if ( extensionName.equals("PLSCfgMgmtICM") ) {
      ext = new PLSCfgMgmtImpICM(this);
      addExtension("PLSCfgMgmtICM", ext);
  } else if ( extensionName.equals("PRMCfgMgmtICM") ) {
      ext = new PRMCfgMgmtImpICM(this);
      addExtension("PRMCfgMgmtICM", ext);
  } else if ( extensionName.equals("PDSAdminICM") ) {
      ext = new PDSAdminImpICM(this);
      addExtension("PDSAdminICM", ext);
  } else if ( extensionName.equals("PTxManagerICM") ) {
      // The transaction manager comes from txManager() rather than a new object; registering it
      // makes later lookups return that same object.
      ext = txManager();
      addExtension("PTxManagerICM", ext);
  } else if ( extensionName.equals("PWFMgmtFed") ) {
    ext = new PWFMgmtImpFed(this);
    addExtension(extensionName,ext);
  } else if ( extensionName.equals("PMimeTypeMgmtICM") ) {
    ext = new PMimeTypeMgmtImpICM(this);
    this.addExtension("PMimeTypeMgmtICM", (dkExtension) ext);
  } else if ( extensionName.equals("PAdminDomainsMgmt") ) {
    ext = new PAdminDomainsMgmtImpICM(this);
    addExtension(extensionName,ext);
  } else if ( extensionName.equals("PDocRoutingServiceICM") ) {
    ext = new PDocRoutingServiceImpICM(this);
    addExtension(extensionName,ext);
  } else if ( extensionName.equals("PResItemICM") ) {
    ext = new PResItemImpICM(this);
    addExtension(extensionName,ext);
  } // end if
  // A name that is neither registered nor known returns null.
  return ext;

}

/**
 * Register an extension with the datastore. There is only one
 * extension handler per extension name; registering a second
 * extension under the same name replaces the previous one.
 *
 * @param  extensionName A public name string that specifies the associated extension name.
 * @param  extension A dkExtension object.
 * @exception DKException A datastore system error has occurred.
 * @see #listExtensionNames()
 * @see #removeExtension(String)
 * @see #getExtension(String)
 * @see dkExtension
 */
public void addExtension(String extensionName, dkExtension extension) throws DKException, Exception 
{

  int index = 0;

  index = _extensionList.locateElementWithKey(extensionName);
  // Index 0 means absent, so the extension is appended. Otherwise it is replaced in place and the
  // name keeps its position.
  if ( index == 0 ) {
    _extensionList.add(extensionName, extension);
  } else {
    _extensionList.updateAt(index, extension);
  } // end if

}

/**
 * Remove the extension handler for a specified extension, if registered.
 *
 * @param  extensionName A public name string that designates the extension handler to remove.
 * @exception DKException A datastore system error has occurred.
 * @see #listExtensionNames()
 * @see #addExtension(String, dkExtension)
 * @see #getExtension(String)
 * @see dkExtension
 */
public void removeExtension(String extensionName) throws DKException, Exception 
{

  int index = 0;

  // Get the index of the extension name specified.
  index = _extensionList.locateElementWithKey(extensionName);
  // Removing a name that is not registered does nothing.
  if ( index != 0 ) {
    _extensionList.remove(index);
  } // end if

}

/**
 * Returns a list of extension handler names which are currently
 * registered.
 *
 * @return A String array containing extension handler names.
 * @exception DKException A datastore system error has occurred.
 * @see dkExtension
 * @see #getExtension(String)
 */
public String[] listExtensionNames() throws DKException, Exception 
{

  String[] names = null;

  names = new String[_extensionList.numberOfElements()];
  // The key list is indexed from 1.
  for (int i=0; i<_extensionList.numberOfElements(); i++) {
    names[i] = (String)_extensionList.keyAt(i+1);
  } // end for
  return (String[])names;

}

}
