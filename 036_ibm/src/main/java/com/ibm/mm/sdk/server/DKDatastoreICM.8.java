package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkServerDef;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Datastore whose data source listing can come from LDAP, a URL or a local file. The server and
 * schema listing methods here are not supported and always throw.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{

  /**
   * When non-empty, the servers URL is read in place of the servers file, and the file is read
   * only if the URL read fails. Both hold KEY=value lines.
   */
  private   String                                    _strServersURL            = "";
  private   String                                    _strServersFile           = "";
  /**
   * LDAP is consulted only when both this flag and _fLDAPDataSourcesEnabled are true.
   */
  private   boolean                                   _fLDAPEnabled             = false;
  private   boolean                                   _fLDAPDataSourcesEnabled  = false;
  private   String                                    _strLDAPType              = "";
  private   String                                    _org                      = "";

  /**
   * Lists the configured data sources. LDAP is used when both LDAP flags are on and a directory
   * context is found. Otherwise the URL in _strServersURL is read, falling back to
   * _strServersFile. With no URL set, _strServersFile is read, falling back to cmbicmsrvs.ini.
   * Each file or URL entry becomes a DKServerDefICM. A DKUsageError 394 is thrown when the last
   * fallback also fails.
   */
  public dkCollection listDataSources() throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::listDataSources() " + this);
    }
    DKSequentialCollection               serverCollection  = null;  
    String                               strRepType        = "";
    String                               strDataSource     = "";
    String                               strSchema         = "";
    String                               strSSO            = "";
    String                               strDBAuth         = "";
    String                               strRemote         = "";
    String                               strHostName       = "";
    String                               strPort           = "";
    String                               strRemoteDB       = "";
    String                               strNodeName       = "";
    String                               strOSType         = "";
    // Only the LDAP branch sets this. While it is false, the URL or file listing runs.
    boolean                              fFound            = false;
    
    // try to retrieve datasources from LDAP
    if (_fLDAPEnabled && _fLDAPDataSourcesEnabled)
    {
      if(logger.isEnabled_info()){    
        logger.info("  DKDatastoreICM::listDataSources() -> LDAP enabled " + this );
      }
      // The match is exact and case sensitive. Any other LDAP type, including the empty default,
      // uses the other import service.
      if (_strLDAPType.equals("ACTIVE_DIRECTORY"))
      {
        DKImportDataSourcesADLDAPICM adImportService = new DKImportDataSourcesADLDAPICM();
        // The Active Directory lookup gets an empty configuration string, so _org is not applied
        // on this path.
        adImportService.setConfiguration("");
        // If no directory context is found, fFound stays false and the URL or file listing below
        // is used instead. When a context is found, its result is used as is, even if empty, and
        // no file or URL is read.
        fFound = adImportService.contextFound();
        if ( fFound )
        {
          serverCollection = (DKSequentialCollection)adImportService.listDataSources();
        }
      }
      else
      {
        DKImportDataSourcesSWLDAPICM swImportService = new DKImportDataSourcesSWLDAPICM();
        // The organization is passed only when set, wrapped as LDAPORG=(org). Otherwise the
        // service gets an empty configuration.
        if ( !_org.equals("") )
          swImportService.setConfiguration( "LDAPORG=(" + _org + ")");
        else
          swImportService.setConfiguration( "" );
        fFound = swImportService.contextFound();
        if ( fFound )
        {
          serverCollection = (DKSequentialCollection)swImportService.listDataSources();
        }
      }
    }
  
   
    // actually get the list of supported datastore servers
    if (!fFound) 
    {
      // Reached when LDAP is off or no directory context was found. Because the collection is
      // created here, a source with no complete entry yields an empty collection rather than null.
      serverCollection = new DKSequentialCollection();
        
      // A non-empty URL takes precedence over the file setting. All the readers below parse the
      // same KEY=value line format.
      if (!_strServersURL.equals("")) {         
        if(logger.isEnabled_info()){
          logger.info("  DKDatastoreICM::listDataSources() -> obtaining datastore listing via URL 1 = " + _strServersURL + " " + this);
        }
        // The URL is built outside the try. A malformed URL string therefore throws
        // MalformedURLException straight to the caller and the file is not tried.
        URL url = new URL(_strServersURL);
        // Any exception while opening or reading the URL, or while building an entry, switches to
        // reading _strServersFile. Entries already added and key values already read from the URL
        // are kept, so the file's entries are appended after them and can inherit those values.
        try {                   
          // The stream is decoded with the platform default charset, and the FileReader used below
          // does the same.
          BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
          String inputLine;                                                                      
          while ((inputLine = in.readLine()) != null) 
          {                                                                                      
            // Lines are trimmed first, so indented keys still match and whitespace-only lines
            // count as empty. Keys match by prefix, so a line such as "ICMPORTX=1" still sets the
            // port. Lines that start with none of the keys are ignored.
            inputLine = inputLine.trim();                                                                   
            // ignore empty lines
            if (!inputLine.equals(""))                                                  
              if (inputLine.startsWith("ICMSERVERREPTYPE"))
              {                                                                              
                // This test must stay ahead of the ICMSERVER test, because startsWith("ICMSERVER")
                // is also true for ICMSERVERREPTYPE lines. If the two were swapped, the repository
                // type value would be stored as the server name.
                strRepType = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMSERVER"))
              {
                strDataSource = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                   
              else if (inputLine.startsWith("ICMSCHEMA"))
              {                                                                              
                strSchema = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMSSO"))
              {                                                                              
                strSSO = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMDBAUTH"))
              {                                                                              
                strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMREMOTEDB"))
              {                                                                              
                // This test is placed before ICMREMOTE for the same reason. An ICMREMOTEDB line
                // also starts with ICMREMOTE and would otherwise overwrite the remote flag with
                // the database name.
                strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMREMOTE"))
              {                                                                              
                strRemote = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMHOSTNAME"))
              {                                                                              
                strHostName = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMPORT"))
              {                                                                              
                // The value is everything after the first '='. For "ICMPORT=50000", indexOf gives
                // 7 and substring(8) gives "50000". Spaces next to '=' are kept, so "ICMPORT =
                // 50000" yields " 50000", which parseInt below rejects. A line with no '=' gets
                // indexOf -1, so substring(0) keeps the whole line as the value.
                strPort = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMNODENAME"))
              {                                                                              
                strNodeName = inputLine.substring(inputLine.indexOf('=')+1);                 
              }                                                                              
              else if (inputLine.startsWith("ICMOSTYPE"))
              {                                                                              
                strOSType = inputLine.substring(inputLine.indexOf('=')+1);                 
                // An ICMOSTYPE line closes an entry, and only here is a server definition built
                // and added. Keys that follow the last ICMOSTYPE line are read but never used. The
                // key variables are not reset between entries, so a later entry that omits a key
                // reuses the value from the entry before it.
                DKServerDefICM icm = new DKServerDefICM(this);                       
                icm.setName(strDataSource);                                               
                icm.setSchemaName(strSchema);                                                 
                icm.setRepositoryType(strRepType);                                          
                // Matching is exact and case sensitive. Only "TRUE" enables single sign-on;
                // "true", any other value or an absent key disables it.
                if (strSSO.equals("TRUE")) {                                                
                  icm.setSingleSignOn(true);                                               
                }                                                                           
                else {                                                                      
                  icm.setSingleSignOn(false);                                              
                }                                                                           
                // Only the exact value "CLIENT" selects client authentication. Any other value,
                // including an absent key, leaves server authentication on.
                if (strDBAuth.equals("CLIENT")) {                                           
                  icm.setServerAuthentication(false);                                      
                }                                                                           
                else {                                                                      
                  icm.setServerAuthentication(true);                                       
                }
                // Only "TRUE" marks the entry remote. The remote database name is passed on only
                // in that case and is otherwise ignored for this entry.
                if (strRemote.equals("TRUE")) {                                           
                  icm.setRemote(true);                                      
                  icm.setRemoteDatabase(strRemoteDB);                                           
                }                                                                           
                else {                                                                      
                  icm.setRemote(false);                                       
                }
                // Unlike the two file readers, this path sets node name and OS type for every
                // entry, not only for remote ones.
                icm.setHostName(strHostName);                                           
                // If no ICMPORT value has been read yet, setPortNumber is not called and the
                // definition keeps the port it had when constructed.
                if (!strPort.equals(""))
                {
                  // parseInt throws NumberFormatException for a value that is not a decimal number
                  // or lies outside the int range. Inside this try it is caught like a read
                  // failure, so the rest of the URL listing is abandoned and the file fallback
                  // runs.
                  icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                }    
                icm.setNodeName(strNodeName);                                           
                icm.setOSType(strOSType);                
                serverCollection.addElement(icm);
              }                                                                              
          }                                                                                   
          in.close();                                                                          
        } catch (Exception e0) {                                                          
          // try catch this from file
          try{
            // After a URL failure only _strServersFile is tried. The cmbicmsrvs.ini fallback
            // applies only when no URL is configured.
            BufferedReader in = new BufferedReader(new FileReader(_strServersFile));
            String inputLine;                                                                      
            while ((inputLine = in.readLine()) != null) 
            {                                                                                      
              inputLine = inputLine.trim();                                                                   
              // ignore empty lines
              if (!inputLine.equals(""))                                                  
                if (inputLine.startsWith("ICMSERVERREPTYPE"))
                {                                                                              
                  strRepType = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMSERVER"))
                {
                  strDataSource = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                   
                else if (inputLine.startsWith("ICMSCHEMA"))
                {                                                                              
                  strSchema = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMSSO"))
                {                                                                              
                  strSSO = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMDBAUTH"))
                {                                                                              
                  strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);                 
                }   
                else if (inputLine.startsWith("ICMREMOTEDB"))
                {                                                                              
                  strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMREMOTE"))
                {                                                                              
                  strRemote = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMHOSTNAME"))
                {                                                                              
                  strHostName = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMPORT"))
                {                                                                              
                  strPort = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMNODENAME"))
                {                                                                              
                  strNodeName = inputLine.substring(inputLine.indexOf('=')+1);                 
                }                                                                              
                else if (inputLine.startsWith("ICMOSTYPE"))
                {                                                                              
                  strOSType = inputLine.substring(inputLine.indexOf('=')+1);                 
                  DKServerDefICM icm = new DKServerDefICM(this);                       
                  icm.setName(strDataSource);                                               
                  icm.setSchemaName(strSchema);                                                 
                  icm.setRepositoryType(strRepType);                                          
                  if (strSSO.equals("TRUE")) {                                                
                    icm.setSingleSignOn(true);                                               
                  }                                                                           
                  else {                                                                      
                    icm.setSingleSignOn(false);                                              
                  }                                                                           
                  if (strDBAuth.equals("CLIENT")) {                                           
                    icm.setServerAuthentication(false);                                      
                  }                                                                           
                  else {                                                                      
                    icm.setServerAuthentication(true);                                       
                  }
                 // In both file readers, node name and OS type are set only when ICMREMOTE is
                 // TRUE. Host name and port are set in either case.
                 if (strRemote.equals("TRUE")) {                                           
                    icm.setRemote(true);                                      
                    icm.setRemoteDatabase(strRemoteDB);
                    icm.setNodeName(strNodeName);
                    icm.setOSType(strOSType);                                           
                  }                                                                           
                  else {                                                                      
                    icm.setRemote(false);                                       
                  }
                  icm.setHostName(strHostName);                                           
                  if (!strPort.equals(""))
                  {
                    icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                  }                    
                  serverCollection.addElement(icm);
                }                                                                              
            }                                                                                   
            in.close();            
          } catch (Exception e1) {
            // When both URL and file fail, a DKUsageError with message 394 is thrown, carrying the
            // file error's text. The URL error is dropped.
            throw new DKUsageError(DKMessage.getMessage(394) +":FileReader [" + e1.getMessage()+"]",394);
          }
        } 
      }
      else {// _strServersURL.equals("")
        //get the properties file;
        try{
          if ( logger.isEnabled_info() ){
            logger.info("  DKDatastoreICM::listDataSources() -> obtaining datastore listing via file = " + _strServersFile + " " + this);
          } 
          // This reader is used when no URL is configured. It also logs each key value at info
          // level as it is read.
          BufferedReader in = new BufferedReader(new FileReader(_strServersFile));
          String inputLine;                                                                      
          while ((inputLine = in.readLine()) != null) 
          {                                                                                      
            inputLine = inputLine.trim();                                                                   
            // ignore empty lines
            if (!inputLine.equals(""))                                                  
              if (inputLine.startsWith("ICMSERVERREPTYPE"))
              {                                                                              
                strRepType = inputLine.substring(inputLine.indexOf('=')+1);
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strICMRepType = " + strRepType + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMSERVER"))
              {
                strDataSource = inputLine.substring(inputLine.indexOf('=')+1);
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strDataSource = " + strDataSource + " " + this);
                }
              }                   
              else if (inputLine.startsWith("ICMSCHEMA"))
              {                                                                              
                strSchema = inputLine.substring(inputLine.indexOf('=')+1);   
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strSchema = " + strSchema + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMSSO"))
              {                                                                              
                strSSO = inputLine.substring(inputLine.indexOf('=')+1);   
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strSSO = " + strSSO + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMDBAUTH"))
              {                                                                              
                strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);   
                if ( logger.isEnabled_info() ){
                  logger.info("  DKDatastoreICM::listDataSources() -> strDBAuth = " + strDBAuth + " " + this);
                }
              }  
              else if (inputLine.startsWith("ICMREMOTEDB"))
              {                                                                              
                strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strRemoteDB = " + strRemoteDB + " " + this);
                }
              }                                      
              else if (inputLine.startsWith("ICMREMOTE"))
              {                                                                              
                strRemote = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strRemote = " + strRemote + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMHOSTNAME"))
              {                                                                              
                strHostName = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strHostName = " + strHostName + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMPORT"))
              {                                                                              
                strPort = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strPort = " + strPort + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMNODENAME"))
              {                                                                              
                strNodeName = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strNodeName = " + strNodeName + " " + this);
                }
              }                                                                              
              else if (inputLine.startsWith("ICMOSTYPE"))
              {                                                                              
                strOSType = inputLine.substring(inputLine.indexOf('=')+1);   
                if(logger.isEnabled_info()){
                  logger.info("  DKDatastoreICM::listDataSources() -> strOSType = " + strOSType + " " + this);
                }
                DKServerDefICM icm = new DKServerDefICM(this);                       
                icm.setName(strDataSource);                                               
                icm.setSchemaName(strSchema);                                                 
                icm.setRepositoryType(strRepType);                                          
                if (strSSO.equals("TRUE")) {                                                
                  icm.setSingleSignOn(true);                                               
                }                                                                           
                else {                                                                      
                  icm.setSingleSignOn(false);                                              
                }                                                                           
                if (strDBAuth.equals("CLIENT")) {                                           
                  icm.setServerAuthentication(false);                                      
                }                                                                           
                else {                                                                      
                  icm.setServerAuthentication(true);                                       
                }  
                if (strRemote.equals("TRUE")) {                                           
                  icm.setRemote(true);                                      
                  icm.setRemoteDatabase(strRemoteDB);    
                  icm.setNodeName(strNodeName);
                  icm.setOSType(strOSType);                                           
                }                                                                           
                else {                                                                      
                  icm.setRemote(false);                                       
                }
                icm.setHostName(strHostName);                                           
                if(!strPort.equals("")){
                  icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                }                
                serverCollection.addElement(icm);
              }                                                                              
          }                                                                                   
          in.close();                                           
        }
        catch(Exception e0) {
          try {
            if(logger.isEnabled_info()){
              logger.info("  DKDatastoreICM::listDataSources() -> obtaining datastore listing via file in catch block = cmbicmsrvs.ini " + this);
            }
            // This is a relative path, resolved against the process working directory. It is
            // reached when _strServersFile cannot be opened or read, or when any of its entries
            // fails to parse. Entries already added from _strServersFile stay in the collection,
            // and key values read so far carry over.
            BufferedReader in = new BufferedReader(new FileReader("cmbicmsrvs.ini"));
            String inputLine;                                                                      
            while ((inputLine = in.readLine()) != null) 
            {                                                                                      
              inputLine = inputLine.trim();                                                                   
              // ignore empty lines
              if (!inputLine.equals(""))                                                  
                if (inputLine.startsWith("ICMSERVERREPTYPE"))
                {                                                                              
                  strRepType = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strICMRepType = " + strRepType + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMSERVER"))
                {
                  strDataSource = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strDataSource = " + strDataSource + " " + this);
                  }
                }                   
                else if (inputLine.startsWith("ICMSCHEMA"))
                {                                                                              
                  strSchema = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strSchema = " + strSchema + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMSSO"))
                {                                                                              
                  strSSO = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strSSO = " + strSSO + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMDBAUTH"))
                {                                                                              
                  strDBAuth = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strDBAuth = " + strDBAuth + " " + this);
                  }
                }  
                else if (inputLine.startsWith("ICMREMOTEDB"))
                {                                                                              
                  strRemoteDB = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() ->  in catch block strRemoteDB = " + strRemoteDB + " " + this);
                  } 
                }                                                                              
                else if (inputLine.startsWith("ICMREMOTE"))
                {                                                                              
                  strRemote = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strRemote = " + strRemote + " " + this);
                  } 
                }                                                                              
                else if (inputLine.startsWith("ICMHOSTNAME"))
                {                                                                              
                  strHostName = inputLine.substring(inputLine.indexOf('=')+1);   
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strHostName = " + strHostName + " " + this);
                  }
                }                                                                              
                else if (inputLine.startsWith("ICMPORT"))
                {                                                                              
                  strPort = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strPort = " + strPort + " " + this);
                  }
                }     
                else if (inputLine.startsWith("ICMNODENAME"))
                {                                                                              
                  strNodeName = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strNodeName = " + strNodeName + " " + this);
                  }
                }        
                else if (inputLine.startsWith("ICMOSTYPE"))
                {                                                                              
                  strOSType = inputLine.substring(inputLine.indexOf('=')+1);
                  if(logger.isEnabled_info()){
                    logger.info("  DKDatastoreICM::listDataSources() -> in catch block strOSType = " + strOSType + " " + this);
                  }
                  DKServerDefICM icm = new DKServerDefICM(this);                       
                  icm.setName(strDataSource);                                               
                  icm.setSchemaName(strSchema);                                                 
                  icm.setRepositoryType(strRepType);                                          
                  if (strSSO.equals("TRUE")) {                                                
                    icm.setSingleSignOn(true);                                               
                  }                                                                           
                  else {                                                                      
                    icm.setSingleSignOn(false);                                              
                  }                                                                           
                  if (strDBAuth.equals("CLIENT")) {                                           
                    icm.setServerAuthentication(false);                                      
                  }                                                                           
                  else {                                                                      
                    icm.setServerAuthentication(true);                                       
                  } 
                  if (strRemote.equals("TRUE")) {                                           
                    icm.setRemote(true);                                      
                    icm.setRemoteDatabase(strRemoteDB);
                    icm.setNodeName(strNodeName);
                    icm.setOSType(strOSType);                                           
                  }                                                                           
                  else {                                                                      
                    icm.setRemote(false);                                       
                  }
                  icm.setHostName(strHostName);                                           
                  if (!strPort.equals(""))
                  {
                    icm.setPortNumber(Integer.parseInt(strPort,10));                                           
                  }                       
                  serverCollection.addElement(icm);
                }                                                                              
            }                                                                                   
            in.close();
          }catch (Exception e2){
            // throw the exception
              throw new DKUsageError(DKMessage.getMessage(394) +":FileReader [" + e2.getMessage()+"]",394);
          }
        }
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::listDataSources() " + this);
    }
    return serverCollection;
  }
  
  /**
   * Returns the names of the entries from listDataSources, in iteration order. Exceptions from
   * listDataSources propagate unchanged. For file or URL entries, a name is empty when no
   * ICMSERVER line came before that entry's ICMOSTYPE line.
   */
  public String[] listDataSourceNames() throws DKException, Exception
  {
     if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::listDataSourceNames() " + this);
    }

    DKSequentialCollection               serverCollection  = null;
    String[]                             serverNames       = null;
    dkIterator                           crs               = null;
    dkServerDef                          serv              = null;
    int                                  count             = 0;

    // The cast assumes every listing source returns a DKSequentialCollection.
    serverCollection = (DKSequentialCollection)listDataSources();
    // The array is sized from cardinality, so the loop below relies on the iterator yielding
    // exactly that many elements. An empty listing gives a zero-length array, not null.
    serverNames = new String[serverCollection.cardinality()];
    crs = serverCollection.createIterator();
    while(crs.more()){
      serv = (dkServerDef)crs.next();
      serverNames[count] = serv.getName();
      count++;
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::listDataSourceNames() " + this);
    }
    return serverNames;
  }

  public Object listServers() throws DKException, Exception
  {
    // This always throws DKUsageError with message 341; server listing is not available through
    // this method.
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listServers ",341);
  }

  /**
   * This always throws DKUsageError with message 341.
   */
  public Object listSchema() throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listSchema ",341);
  }

  /**
   * This always throws DKUsageError with message 341, whatever schemaName is passed, including
   * null.
   */
  public Object listSchemaAttributes(String schemaName) throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listSchemaAttribues ",341);
  }
 
  
}
