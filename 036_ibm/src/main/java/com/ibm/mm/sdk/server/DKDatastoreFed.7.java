package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;

/**
This class in the primary interface to a   data store.
*/

public class DKDatastoreFed extends dkAbstractDatastore
  implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{
  /**
   * An empty string means the URL or file is not set. listDataSources tests for this with
   * equals("").
   */
  private String _strServersURL = "";
  private String _strServersFile = "";
  /**
   * LDAP data sources need both this flag and _fLDAPDataSourcesEnabled.
   */
  private boolean _fLDAPEnabled = false;
  private boolean _fLDAPDataSourcesEnabled = false;
  private String _strLDAPType = "";
  private String _org = "";
  
  /**
  Creates a DKQuery object for doing queries to the current data store.
  <p>
  @param  queryString the query string.
  @param language indicates which language is used for the query string. - ignored
  @param  options  currently not used.  Ignored
  @return An object representing the query that is being performed.  The returned 
    object is of type dkQuery but the operation is federated.
  @exception DKException
    if the query string is null or there was an error in creating the query object.
  */
  public dkQuery createQuery(String queryString, short language, DKNVPair options[]) 
                             throws DKException
  {
    dkQuery query = null;

    // A null query string is rejected with usage error 303 before a query is built. The language
    // and options are never read.
    if (queryString == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    // The query keeps a reference to this datastore, so it runs as a federated query.
    query = new DKFederatedQuery(this, queryString);
    return (query);
  }

  /**
  Creates a DKQuery object for doing queries to the current data store.
  <p>
  @param  query  The structured query expression to be performed.
  @return An object representing the query that is being performed.  The returned 
    object is of type dkQuery but the operation is federated.
  @exception DKException
    if the expression is null or there was an error in creating the query object.
  */
  public dkQuery createQuery(DKCQExpr query) throws DKException
  {
    dkQuery retval = null;

    // A null expression is rejected with usage error 303, the same code as the string form.
    if (query == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    retval = new DKFederatedQuery(this, query);
    return (retval);
  }

  /**
  Returns the list of servers, same as <TT>listDataSources</TT>.
  <p>
  @return Collection of dkServerDef.
  */
  public Object listServers() throws DKException, Exception
  {
     dkCollection dkColl;
     // Returns the same collection as listDataSources, so the same fallbacks and errors apply.
     dkColl = listDataSources();
     return dkColl;
  }
  /**
  Returns the list of data sources.  When LDAP data sources are enabled and an
  LDAP context is found they are read from LDAP; otherwise they are read from the
  servers URL, the servers file or cmbds.ini.
  <p>
  @return The list of servers as a <TT>dkCollection</TT> object that
    contains <TT>dkServerDef</TT> objects.
  */

  public dkCollection listDataSources() throws DKException, Exception
  {
    DKSequentialCollection ll = null;

    String ss       = "";
    BufferedReader   input = null;
    URL              url   = null;
    String s1       = "";
    String s2       = "";
    String s3       = "";
    String sso             = "";
    String dbAuth          = "";
    String remote          = "";
    String hname           = "";
    String port            = "";
    String remoteDb        = "";
    String nodeName        = "";
    DKServerDefFed Server940    = null;
    boolean ldapFound = false;

    // LDAP is tried only when both flags are set. If no LDAP context is found, ldapFound stays
    // false and the file-based sources below are used instead.
    if (_fLDAPEnabled && _fLDAPDataSourcesEnabled) {
      // Any LDAP type other than exactly "ACTIVE_DIRECTORY", including an empty one, uses the SW
      // LDAP importer.
      if (_strLDAPType.equals("ACTIVE_DIRECTORY")) {
        DKImportDataSourcesADLDAPFed adLDAP = new DKImportDataSourcesADLDAPFed();
        adLDAP.setConfiguration("");
        if (adLDAP.contextFound()) {
          ldapFound = true;
          ll = (DKSequentialCollection)adLDAP.listDataSources();
        }
      } else {
        DKImportDataSourcesSWLDAPFed swLDAP = new DKImportDataSourcesSWLDAPFed();
        if (!_org.equals("")) {
          // A non-empty org is passed wrapped in parentheses, for example "LDAPORG=(sales)". An
          // empty org passes an empty configuration.
          swLDAP.setConfiguration("LDAPORG=(" + _org + ")");
        } else {
          swLDAP.setConfiguration("");
        }
        if (swLDAP.contextFound()) {
          ldapFound = true;
          ll = (DKSequentialCollection)swLDAP.listDataSources();
        }
      }        
    }

    // A new collection is created here, so nothing from a failed LDAP lookup carries over.
    if (!ldapFound) {
      ll = new DKSequentialCollection();
      if (!_strServersURL.equals("")) {
        // A malformed URL throws here, outside the try, so it reaches the caller without any
        // fallback to the servers file.
        url   = new URL(_strServersURL);
        try {
          input = new BufferedReader(new InputStreamReader(url.openStream()));
          while (( ss = input.readLine()) != null) {
            ss = ss.trim();
            if (!(ss.equals(""))) {
              // The order of these prefix tests matters. "FEDSERVER" is a prefix of
              // "FEDSERVERREPTYPE", and "FEDREMOTE" is a prefix of "FEDREMOTEDB", so the longer
              // key must be tested first or its line would be taken as the shorter key.
              if (ss.startsWith("FEDSERVERREPTYPE")) {
                // The value is everything after the first '='. If a line has no '=', indexOf gives
                // -1, so the whole line becomes the value. Only the full line is trimmed, so
                // "FEDPORT = 80" yields " 80".
                s3  = ss.substring(ss.indexOf('=') + 1);
              } else 
              if (ss.startsWith("FEDSERVER")) {
                s1 = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSCHEMA")) {
                s2  = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSSO")) {
                sso = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDDBAUTH")) {
                dbAuth = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTEDB")) {
                remoteDb = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTE")) {
                remote = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDHOSTNAME")) {
                hname = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDPORT")) {
                port = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDNODENAME")) {
                nodeName = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDOSTYPE")) {
                String osType = ss.substring(ss.indexOf('=') + 1);
                // the OS type line closes one data source entry
                Server940 = new DKServerDefFed(this);
                // The s1, s2, s3, sso, dbAuth, remote, hname, port, remoteDb and nodeName values
                // are never reset after an entry is added. A key left out of one entry keeps the
                // value from the entry before it.
                Server940.setName(s1);
                Server940.setSchemaName(s2);
                Server940.setRepositoryType(s3);
                // The match is exact and case-sensitive, so any other value, including an empty
                // one, turns single sign-on off.
                if ( sso.equals("TRUE"))
                  Server940.setSingleSignOn(true);
                else
                  Server940.setSingleSignOn(false);
                // Only "CLIENT" turns server authentication off. An empty or unknown value leaves
                // it on.
                if ( dbAuth.equals("CLIENT"))
                  Server940.setServerAuthentication(false);
                else
                  Server940.setServerAuthentication(true);
                // The host, port, remote database, node and OS type are applied only for remote
                // entries. For local entries they are parsed but dropped.
                if ( remote.equals("TRUE") ) 
                {
                  Server940.setRemote(true); 
                  Server940.setHostName(hname);
                  // An empty port leaves the port number unset. A value such as " 80" or "abc"
                  // makes parseInt throw, which ends this read and goes to the catch below.
                  if (!port.equals(""))
                    Server940.setPortNumber( Integer.parseInt(port, 10));
                  Server940.setRemoteDatabase(remoteDb);
                  Server940.setNodeName(nodeName);
                  Server940.setOSType(osType);
                }
                else 
                  Server940.setRemote(false); 
                ll.addElement(Server940);
              }
            } // if (!ss.equals(""))
          } // while
          // Reached only when every line is parsed without an exception.
          input.close();
        } catch (Exception ue) {
          //cmbds.ini could not be read from the servers URL
          try {
            // Falls back to the servers file. Entries and key values read from the URL before the
            // failure stay in ll and in the locals, and this read adds to them.
            input = new BufferedReader(new FileReader(_strServersFile));
            while (( ss = input.readLine()) != null) {
              ss = ss.trim();
              if (!(ss.equals(""))) {
                // Same parsing rules as the servers URL loop above.
                if (ss.startsWith("FEDSERVERREPTYPE")) {
                  s3  = ss.substring(ss.indexOf('=') + 1);
                } else 
                if (ss.startsWith("FEDSERVER")) {
                  s1 = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSCHEMA")) {
                  s2  = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSSO")) {
                  sso = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDDBAUTH")) {
                  dbAuth = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTEDB")) {
                  remoteDb = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTE")) {
                  remote = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDHOSTNAME")) {
                  hname = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDPORT")) {
                  port = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDNODENAME")) {
                  nodeName = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDOSTYPE")) {
                  String osType = ss.substring(ss.indexOf('=') + 1);
                  // the OS type line closes one data source entry
                  Server940 = new DKServerDefFed(this);
                  Server940.setName(s1);
                  Server940.setSchemaName(s2);
                  Server940.setRepositoryType(s3);
                  if ( sso.equals("TRUE"))
                    Server940.setSingleSignOn(true);
                  else
                    Server940.setSingleSignOn(false);
                  if ( dbAuth.equals("CLIENT"))
                    Server940.setServerAuthentication(false);
                  else
                    Server940.setServerAuthentication(true);
                  if ( remote.equals("TRUE") ) 
                  {
                    Server940.setRemote(true); 
                    Server940.setHostName(hname);
                    if (!port.equals(""))
                      Server940.setPortNumber( Integer.parseInt(port, 10));
                    Server940.setRemoteDatabase(remoteDb);
                    Server940.setNodeName(nodeName);
                    Server940.setOSType(osType);
                  }
                  else 
                    Server940.setRemote(false); 
                  ll.addElement(Server940);
                }
              } // if (!ss.equals(""))
            } // while
            input.close();
          } catch (Exception fe) {
            // A failure of the last source is logged and rethrown as DKUsageError 394, carrying
            // the original message. The servers URL branch never reaches cmbds.ini.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fe));
            String exceptionMsg = DKMessage.getMessage(394) + ":" + "FileReader [" + fe.getMessage() + "]";
            throw new DKUsageError(exceptionMsg, 394); 
          }
        }
      } else {
        // no servers URL is set, read the servers file
        try {
          input = new BufferedReader(new FileReader(_strServersFile));
          while (( ss = input.readLine()) != null) {
            ss = ss.trim();
            if (!(ss.equals(""))) {
              // Same parsing rules as the servers URL loop. No servers URL is set, so this file is
              // the first source tried.
              if (ss.startsWith("FEDSERVERREPTYPE")) {
                s3  = ss.substring(ss.indexOf('=') + 1);
              } else 
              if (ss.startsWith("FEDSERVER")) {
                s1 = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSCHEMA")) {
                s2  = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDSSO")) {
                sso = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDDBAUTH")) {
                dbAuth = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTEDB")) {
                remoteDb = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDREMOTE")) {
                remote = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDHOSTNAME")) {
                hname = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDPORT")) {
                port = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDNODENAME")) {
                nodeName = ss.substring(ss.indexOf('=') + 1);
              } else
              if (ss.startsWith("FEDOSTYPE")) {
                String osType = ss.substring(ss.indexOf('=') + 1);
                // the OS type line closes one data source entry
                Server940 = new DKServerDefFed(this);
                Server940.setName(s1);
                Server940.setSchemaName(s2);
                Server940.setRepositoryType(s3);
                if ( sso.equals("TRUE"))
                  Server940.setSingleSignOn(true);
                else
                  Server940.setSingleSignOn(false);
                if ( dbAuth.equals("CLIENT"))
                  Server940.setServerAuthentication(false);
                else
                  Server940.setServerAuthentication(true);
                if ( remote.equals("TRUE") ) 
                {
                  Server940.setRemote(true); 
                  Server940.setHostName(hname);
                  if (!port.equals(""))
                    Server940.setPortNumber( Integer.parseInt(port, 10));
                  Server940.setRemoteDatabase(remoteDb);
                  Server940.setNodeName(nodeName);
                  Server940.setOSType(osType);
                }
                else 
                  Server940.setRemote(false); 
                ll.addElement(Server940);
              }
            } // if (!ss.equals(""))
          } // while
          input.close();
        } catch (Exception e) {
          //cmbds.ini could not be read from the servers file
          try {
            // This relative name resolves against the process working directory. It is tried only
            // when no servers URL is set and the servers file fails.
            input = new BufferedReader(new FileReader("cmbds.ini"));
            while (( ss = input.readLine()) != null) {
              ss = ss.trim();
              if (!ss.equals("")) {
                // Same parsing rules as the servers URL loop.
                if (ss.startsWith("FEDSERVERREPTYPE")) {
                  s3  = ss.substring(ss.indexOf('=') + 1);
                } else 
                if (ss.startsWith("FEDSERVER")) {
                  s1 = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSCHEMA")) {
                  s2  = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDSSO")) {
                  sso = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDDBAUTH")) {
                  dbAuth = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTEDB")) {
                  remoteDb = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDREMOTE")) {
                  remote = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDHOSTNAME")) {
                  hname = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDPORT")) {
                  port = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDNODENAME")) {
                  nodeName = ss.substring(ss.indexOf('=') + 1);
                } else
                if (ss.startsWith("FEDOSTYPE")) {
                  String osType = ss.substring(ss.indexOf('=') + 1);
                  // the OS type line closes one data source entry
                  Server940 = new DKServerDefFed(this);
                  Server940.setName(s1);
                  Server940.setSchemaName(s2);
                  Server940.setRepositoryType(s3);
                  if ( sso.equals("TRUE"))
                    Server940.setSingleSignOn(true);
                  else
                    Server940.setSingleSignOn(false);
                  if ( dbAuth.equals("CLIENT"))
                    Server940.setServerAuthentication(false);
                  else
                    Server940.setServerAuthentication(true);
                  if ( remote.equals("TRUE") ) 
                  {
                    Server940.setRemote(true); 
                    Server940.setHostName(hname);
                    if (!port.equals(""))
                      Server940.setPortNumber( Integer.parseInt(port, 10));
                    Server940.setRemoteDatabase(remoteDb);
                    Server940.setNodeName(nodeName);
                    Server940.setOSType(osType);
                  }
                  else 
                    Server940.setRemote(false); 
                  ll.addElement(Server940);
                }
              } // if (!ss.equals(""))
            }// while
            input.close();
          } catch (Exception fe) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fe));
            String exceptionMsg = DKMessage.getMessage(394) + ":" + "FileReader [" + fe.getMessage() + "]";
            throw new DKUsageError(exceptionMsg, 394); 
          }
        }
      }
    }

    return ll;
   }
  
   /**
   Returns the names of the data sources returned by <TT>listDataSources</TT>.  
   @return The list of servers as a String[] object. 
   */
   public String[] listDataSourceNames()
    throws DKException, Exception
   {
     String st[] = null;
     DKSequentialCollection dseq = null;
     dkIterator iterator = null;
     Object obj = null;
     int i = 0;

     // Each call rereads the data sources from LDAP, the URL or the files. The result is not
     // cached.
     dseq = (DKSequentialCollection) listDataSources();
     // The array is sized from cardinality, and every element must be a dkServerDef or the cast
     // below throws. Names keep the iterator order.
     st = new String[dseq.cardinality()];
     iterator = dseq.createIterator();
     while (iterator.more()) {
       obj = iterator.next();
       // A name is whatever FEDSERVER held when its entry closed, so it may repeat or be empty.
       st[i] = ((dkServerDef)obj).getName();
       i++;
     }
     return (st);
  }

} // class
