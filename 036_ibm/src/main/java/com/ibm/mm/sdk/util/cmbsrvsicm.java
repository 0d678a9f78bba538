/*
 * A command-line tool that adds, updates or deletes one named server entry through
 * DKServerConfigMgmtICM. main turns flag/value pairs into local strings, each starting from a
 * default, and checks that an action and a server name were given. It then calls one of three
 * private helpers. processAdd and processUpdate convert those strings into booleans, numbers and
 * an enum on a fresh DKServerConfigDefICM, then pass it to the manager's add or update.
 * processDelete passes only the name to del. Each helper builds its own manager from the -d
 * directory and the -seeerr flag, and any exception they throw is caught in main, printed, and
 * ends the run with status 1.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

/**
 * Has no fields or instance methods. Every value travels as a method argument from main to one
 * helper, so each run performs exactly one action on one server name.
 */
public class cmbsrvsicm implements PGenMessageId
{
private final static String copyright = 
"\n\nLicensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
"IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
"Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
"IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
"Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


/**
* Manages the list of content servers for the Content Manager API.
*/
public static void main(String[] args)
{
   // Called before any option is read or any manager is built, so the subsystem setting is in
   // place when the helpers construct DKServerConfigMgmtICM.
   DKEnvironment.setSubSystem(1);

   // ---------------------------------------------------
   // Variables for command line arguments and defaults.
   String action = "";          // -a parameter
   // Required for all three actions. If it is still empty after parsing, main prints message 78
   // and exits. It is handed to setName or del exactly as typed, with no trimming or case change.
   String serverName = "";      // -s parameter
   // This default applies to add and update whenever -sm is omitted. An update without -sm
   // therefore sends ICMADMIN, not anything read from the stored entry.
   String schemaName = "ICMADMIN";   // -sm parameter
   // Passed to setRepositoryType without any check; DB2 is the only value the usage text shows.
   String repositoryType = "DB2";  // -r parameter
   // The helpers compare this with equals, so only the exact uppercase TRUE enables single
   // sign-on. Values such as true or Yes give false.
   String singleSignOn = "FALSE";        // -sso parameter
   // The test downstream is inverted: only the exact string CLIENT sets server authentication to
   // false. The default SERVER, and any other text including lowercase client, sets it to true.
   String serverAuthentication = "SERVER"; // -dbauth
   // Same rule as -sso: exact TRUE gives setRemote(true), anything else gives false.
   String remote = "FALSE"; // -rs parameter
   String hostName = "";          // -host parameter
   // Kept as text until a helper converts it. Empty becomes 0. Otherwise it goes through
   // Integer.parseInt, so 50000 becomes 50000, while 5x throws NumberFormatException inside
   // processAdd or processUpdate.
   String portNumber = "";        // -port parameter
   String remoteDatabase = "";    // -rdb parameter
   String nodeName = "";          // -node parameter
   // Normalised while parsing: the exact value WIN is stored as NT, and every other value passes
   // through unchanged.
   String osType = "";            // -os parameter
   String jdbcDriver = "";      // -jdbcDriver parameter
   String jdbcConnectionUrl = ""; // -jdbcConnectionURL parameter
   String jndiReference = "";     // -jndiref parameter
   String databaseVersion = "";   // -dbver parameter
   // This flag and the five gmt flags below it share one rule in the helpers: exact TRUE gives
   // true, and any other text gives false. Their setters are therefore always called, with false
   // when the flag is omitted.
   String gmtSysAttrTimestamp = "FALSE"; // -gmtsysattrts
   String gmtSysAttrDate = "FALSE"; //-gmtsysattrdate
   String gmtUserAttrTimestamp = "FALSE"; // -gmtuserattrts
   String gmtUserAttrDate = "FALSE";    // -gmtuserattrdate
   String gmtUserAttrTime = "FALSE";    // -gmtuserattrtime
   String gmtDocRoutingAttrTimestamp = "FALSE"; // -gmtdocroutingattrts
   // Follows the same TRUE-or-false rule as the gmt flags; the default FALSE passes false to
   // setSysAttrTimestampAsJavaSQLTimestamp.
   String sysAttrTimestampAsJavaSqlTimestamp = "FALSE"; // -sysattrtsasjavasqlts
   String gmtSysTimestamp = "FALSE"; // -gmtsysts
   // Only HTTP, HTTPS_ONLY and HTTPS_AVAILABLE, matched case-sensitively, select an enum constant
   // in the helpers. Any other text, such as https_only, leaves
   // setResourceManagerCommunicationType uncalled.
   String rmCommType = "HTTP"; // -rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> 
   // This string and the nine trust and key store options below it reach their setters unchanged,
   // empty strings included, because the helpers never test them.
   String rmTrustStore = "";          // -rmSSLTrustStore
   String rmTrustStoreType = "";      // -rmSSLTrustStoreType
   String rmTrustStoreProviderName = "";// -rmSSLTrustStoreProviderName 
   String rmTrustMgrAlgorithm = "";       // -rmSSLTrustMgrAlgorithm
   String rmTrustMgrProviderName = "";   // -rmSSLTrustMgrProviderName 
   String rmKeyStore = ""; // -rmSSLKeyStore
   String rmKeyStoreType = ""; // -rmSSLKeyStoreType
   String rmKeyStoreProviderName = ""; // -rmSSLKeyStoreProviderName
   String rmKeyMgrAlgorithm = ""; // -rmSSLKeyMgrAlgorithm
   String rmKeyMgrProviderName = ""; // -rmSSLKeyMgrProviderName
   // Uses a three-way rule, unlike the gmt flags: TRUE calls the setter with true, FALSE with
   // false, and any other text calls nothing. The same rule applies to the next three options and
   // to -rmUseSSLForURLBasedRetrieves, -dbSSL and -dbSSLDistinguishedNameMatch.
   String rmSslCertAuth = "FALSE"; // -rmSSLCertAuth  <TRUE | FALSE>
   // Defaults to TRUE, so without the option setResourceManagerSSLCBCProtection(true) is called.
   String rmSslCbcProtection = "TRUE"; // -rmSSLCBCProtection   <TRUE | FALSE>
   String rmSslProtocolMinTls12 = "FALSE"; // -rmSSLProtocolMinTLS12 <TRUE | FALSE>
   String rmSslCipherSuiteFiltering = "TRUE"; //-rmSSLCipherSuiteFiltering <TRUE | FALSE>
   String rmSslContextProtocol = ""; // -rmSSLContextProtocol
   String rmSslRngAlgorithm = ""; // -rmSSLRNGAlgorithm
   String rmSslCipherSuites = ""; //-rmSSLCipherSuites
   String rmSslAllowableProtocols = ""; // -rmSSLAllowableProtocols
   String rmUseSslForUrlRetrieves = "FALSE"; // -rmUseSSLForURLBasedRetrieves <TRUE | FALSE>
   // Parsed as long by the helpers, and empty becomes Long.parseLong("-1"), that is -1. For
   // example, -rmConnTimeOut 30000 sends 30000L. The poll interval and read timeout below follow
   // the same pattern.
   String rmConnTimeOut = ""; // -rmConnTimeOut    
   String rmConnPollInterval = ""; // -rmConnPollInterval
   String rmConnReadTimeOut = ""; // -rmConnReadTimeOut
   String dbSsl = "FALSE"; // -dbSSL <TRUE | FALSE> 
   // Converted like -port: empty sends 0, and any other text goes through Integer.parseInt.
   String dbSslPort = ""; // -dbSSLPort
   String dbSslTrustStore = ""; // -dbSSLTrustStore
   String dbSslTrustStoreType = ""; // -dbSSLTrustStoreType
   String dbSslKeyStore = ""; // -dbSSLKeyStore
   String dbSslKeyStoreType = ""; // -dbSSLKeyStoreType
   String dbSslVersion = ""; // -dbSSLVersion
   String dbSslCipherSuites = ""; // -dbSSLCipherSuites
   String dbSslDistinguishedNameMatch = "FALSE"; // -dbSSLDistinguishedNameMatch    
   // Empty sends 0. A value beyond int range, such as 3000000000, makes Integer.parseInt throw, so
   // the definition never reaches add or update.
   String initAclCacheSize = ""; // -initACLCacheSize
   // Set by -jdbcPoolCfg. Exact TRUE gives setJDBCPoolConfiguration(true), anything else gives
   // false.
   String jdbcPoolCfg = "FALSE";
   // This option and the next two, set by -jdbcPoolType, -jdbcPoolSubType and -jdbcPoolPrefix, are
   // passed to their setters untested.
   String jdbcPoolType = "";
   String jdbcPoolSubType = "";
   String jdbcPoolPrefix = "";
   // Set by -allowAdminIdForDBPool, whose switch spelling uses uppercase DB. Exact TRUE gives
   // true, anything else false.
   String allowAdminIdForDbPool = "FALSE";
   // Set by -trustWASAuth, with the same TRUE-or-false rule.
   String trustWasAuth = "FALSE";
   
   // Config file directory path
   String configPath  = ".";    // -d parameter

   // ----------------------------------------------
   // Variables for command line switch parsing.
   int i = 0;
   // Holds the current token. The loop index i is shared with the value reads below, which advance
   // it themselves.
   String temp = "";            // Holding area.

   // flag to display errors
   boolean seeErrors = true;

   // ------------------------------------------------------------
   // If no arguments, print usage and leave.
   if (args.length == 0)
   {
      // With no arguments at all, the usage text goes to standard error and the run ends with
      // status 1, the same status as every failure path.
      printUsage();
      System.exit(1);
   }

   // ------------------------------------------------------------
   // Parse the command line arguments.

   for (i = 0; i < args.length; i++)
   {
      // Each pass reads one token, and a value-taking switch advances i again with ++i. The loop's
      // own i++ then lands on the next switch. For -a add -s S1, i visits 0, consumes 1, visits 2,
      // consumes 3, then stops at 4.
      temp = args[i];

      // Tokens without a leading dash, and dash tokens that match no branch below, fall through
      // with no message. Matching is exact and case-sensitive, so -A or -S is ignored rather than
      // reported.
      if (temp.startsWith("-"))
      {
         // -h ends the run as soon as it is reached, so options after it are never examined, and
         // the exit status is 1 even though help was requested.
         if (temp.equals("-h"))
         {
            // Last one wins.
            printUsage();
            System.exit(1);
         }
         else if (temp.equals("-a"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Checking i against the last index before ++i keeps a trailing switch from reading
               // past the array. The message goes to standard error. The next token is taken
               // without inspection, so -a -s stores -s as the action and leaves -s unprocessed as
               // a switch.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               action = args[++i];
         }
         else if (temp.equals("-sso"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // No value is validated in this loop. -sso yes is accepted here and only becomes
               // false later, when a helper compares it with TRUE.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               singleSignOn = args[++i];

         }
         else if (temp.equals("-sm"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // An explicit -sm replaces the ICMADMIN default. Passing an empty string argument
               // leaves schemaName empty, and it is sent that way.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               schemaName = args[++i];
         }
         else if (temp.equals("-seeerr"))
         {
            // Unlike the other switches, this branch converts its value at once. Only exact TRUE
            // keeps seeErrors true, so -seeerr true in lowercase turns error display off. The flag
            // reaches setSeeErrorsEnabled on whichever manager the chosen helper builds.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
            {
               String strSeeErrors = args[++i];
               if ( strSeeErrors.equals("TRUE") )
                  seeErrors = true;
               else
                  seeErrors = false;
            }
         }
         else if (temp.equals("-s"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // serverName is the only value every action uses. Apart from it, del reads only the
               // -d directory and the -seeerr flag.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               serverName = args[++i];
         }
         else if (temp.equals("-dbauth"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Stored verbatim; the CLIENT-versus-anything-else decision is made later in
               // processAdd and processUpdate.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               serverAuthentication = args[++i];
         }
         else if (temp.equals("-d"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // configPath starts as the current directory, so the helpers normally use the path
               // constructor. Only an explicit empty argument after -d sends them to the
               // no-argument constructor.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               configPath = args[++i];
         }
         else if (temp.equals("-rs"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Stored as text here; conversion to a boolean waits until a helper runs.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               remote = args[++i];
         }
         else if (temp.equals("-host"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               hostName = args[++i];
         }
         else if (temp.equals("-port"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Conversion, and any NumberFormatException, happens only after parsing, inside
               // processAdd or processUpdate. A del run given -port abc therefore still succeeds,
               // because processDelete never reads the port.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               portNumber = args[++i];
         }
         else if (temp.equals("-rdb"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // The remote database name goes to setRemoteDatabase unchanged, whether or not -rs
               // is TRUE.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               remoteDatabase = args[++i];
         }
         else if (temp.equals("-r"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               repositoryType = args[++i];
         }
         else if (temp.equals("-node"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // The node name is also passed through as typed, with no link to -rs checked here.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               nodeName = args[++i];
         }
         else if (temp.equals("-os"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // The WIN test below runs only when a value was read, since the missing-value path
               // has already exited.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               osType = args[++i];
               // Only the exact string WIN is rewritten. Win or win stays as typed and reaches
               // setOSType unchanged.
               if( osType.equals("WIN") )
                  osType = "NT";
         }
         else if (temp.equals("-jdbcDriver"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // The driver and the connection URL below are stored verbatim, and the helpers pass
               // them straight to their setters.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jdbcDriver = args[++i];
         }
         else if (temp.equals("-jdbcConnectionURL"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jdbcConnectionUrl = args[++i];
         }
         else if (temp.equals("-jndiref"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // The reference is kept verbatim and sent with setJNDIReference even when empty.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jndiReference = args[++i];
         }
         else if (temp.equals("-dbver"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               databaseVersion = args[++i];
         }
         else if (temp.equals("-gmtsysattrts"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Each gmt switch only records text; the TRUE test happens in the helpers, where a
               // missing or misspelled value becomes false.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtSysAttrTimestamp = args[++i];
         }
         else if (temp.equals("-gmtsysattrdate"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtSysAttrDate = args[++i];
         }
         else if (temp.equals("-gmtuserattrts"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtUserAttrTimestamp = args[++i];
         }
         else if (temp.equals("-gmtuserattrdate"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtUserAttrDate = args[++i];
         }
         else if (temp.equals("-gmtuserattrtime"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtUserAttrTime = args[++i];
         }
         else if (temp.equals("-gmtdocroutingattrts"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtDocRoutingAttrTimestamp = args[++i];
         }
         else if (temp.equals("-sysattrtsasjavasqlts"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               sysAttrTimestampAsJavaSqlTimestamp = args[++i];
         }
         else if (temp.equals("-gmtsysts"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               gmtSysTimestamp = args[++i];
         }
         else if (temp.equals("-rmCommType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // The text is kept verbatim here; mapping it to a
               // DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE constant happens in the helpers.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmCommType = args[++i];
         }
         else if (temp.equals("-rmSSLTrustStore"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmTrustStore = args[++i];
         }
         else if (temp.equals("-rmSSLTrustStoreType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmTrustStoreType = args[++i];
         }
         else if (temp.equals("-rmSSLTrustStoreProviderName"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmTrustStoreProviderName = args[++i];
         }
         else if (temp.equals("-rmSSLTrustMgrAlgorithm"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmTrustMgrAlgorithm = args[++i];
         }
         else if (temp.equals("-rmSSLTrustMgrProviderName"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmTrustMgrProviderName = args[++i];
         }
         else if (temp.equals("-rmSSLKeyStore"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmKeyStore = args[++i];
         }
         else if (temp.equals("-rmSSLKeyStoreType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmKeyStoreType = args[++i];
         }
         else if (temp.equals("-rmSSLKeyStoreProviderName"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmKeyStoreProviderName = args[++i];
         }
         else if (temp.equals("-rmSSLKeyMgrAlgorithm"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmKeyMgrAlgorithm = args[++i];
         }
         else if (temp.equals("-rmSSLKeyMgrProviderName"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmKeyMgrProviderName = args[++i];
         }
         else if (temp.equals("-rmSSLCertAuth"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Recorded as text. Because of the three-way rule downstream, a misspelling here
               // leaves the certificate setting as the definition's constructor left it, rather
               // than forcing false.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslCertAuth = args[++i];
         }
         else if (temp.equals("-rmSSLCBCProtection"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslCbcProtection = args[++i];
         }
         else if (temp.equals("-rmSSLProtocolMinTLS12"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslProtocolMinTls12 = args[++i];
         }
         else if (temp.equals("-rmSSLCipherSuiteFiltering"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslCipherSuiteFiltering = args[++i];
         }
         else if (temp.equals("-rmSSLContextProtocol"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslContextProtocol = args[++i];
         }
         else if (temp.equals("-rmSSLRNGAlgorithm"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslRngAlgorithm = args[++i];
         }
         else if (temp.equals("-rmSSLCipherSuites"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslCipherSuites = args[++i];
         }
         else if (temp.equals("-rmSSLAllowableProtocols"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmSslAllowableProtocols = args[++i];
         }
         else if (temp.equals("-rmUseSSLForURLBasedRetrieves"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmUseSslForUrlRetrieves = args[++i];
         }
         else if (temp.equals("-rmConnTimeOut"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Recorded as text. Long.parseLong runs later, so -rmConnTimeOut 10s only fails
               // once a helper is reached.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmConnTimeOut = args[++i];
         }
         else if (temp.equals("-rmConnPollInterval"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmConnPollInterval = args[++i];
         }
         else if (temp.equals("-rmConnReadTimeOut"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               rmConnReadTimeOut = args[++i];
         }
         else if (temp.equals("-dbSSL"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Recorded as text for the three-way TRUE/FALSE rule applied later.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSsl = args[++i];
         }
         else if (temp.equals("-dbSSLPort"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Kept as text; conversion to int, with 0 for empty, happens in the helpers.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslPort = args[++i];
         }
         else if (temp.equals("-dbSSLTrustStore"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslTrustStore = args[++i];
         }
         else if (temp.equals("-dbSSLTrustStoreType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslTrustStoreType = args[++i];
         }
         else if (temp.equals("-dbSSLKeyStore"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslKeyStore = args[++i];
         }
         else if (temp.equals("-dbSSLKeyStoreType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslKeyStoreType = args[++i];
         }
         else if (temp.equals("-dbSSLVersion"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslVersion = args[++i];
         }
         else if (temp.equals("-dbSSLCipherSuites"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslCipherSuites = args[++i];
         }
         else if (temp.equals("-dbSSLDistinguishedNameMatch"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               dbSslDistinguishedNameMatch = args[++i];
         }
         else if (temp.equals("-initACLCacheSize"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Parsed later as int, with an empty value meaning 0.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               initAclCacheSize = args[++i];
         }
         else if (temp.equals("-jdbcPoolCfg"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // Stored as text, and only exact TRUE enables the pool configuration later.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jdbcPoolCfg = args[++i];
         }
         else if (temp.equals("-jdbcPoolType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jdbcPoolType = args[++i];
         }
         else if (temp.equals("-jdbcPoolSubType"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jdbcPoolSubType = args[++i];
         }
         else if (temp.equals("-jdbcPoolPrefix"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               jdbcPoolPrefix = args[++i];
         }
         else if (temp.equals("-allowAdminIdForDBPool"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               allowAdminIdForDbPool = args[++i];
         }
         else if (temp.equals("-trustWASAuth"))
         {
            // Last one wins.
            if (i == args.length-1)
            {
               // This is the last recognised switch. The trailing comments below close the dash
               // test and the parsing loop.
               System.err.println(PGenMessage.getMessage(43));
               System.exit(1);
            }
            else 
               trustWasAuth = args[++i];
         }
      } // switch parm starts with '-'
   } // for loop ends

   // The try covers only validation and dispatch; parse errors above have already exited directly.
   // Any exception the helpers throw, including NumberFormatException from a numeric option, lands
   // in the catch below.
   try
   {
      // ---------------------------------------
      // Any required arguments missing?
      if (action.equals(""))
      {
         // A missing action is reported on standard output, unlike the parse errors, which go to
         // standard error. System.exit does not throw, so the catch below never handles this path.
         System.out.println(PGenMessage.getMessage(41));
         System.exit(1);
      }
      // Checked after the action, so a run missing both reports only message 41.
      if (serverName.equals(""))
      {
         System.out.println(PGenMessage.getMessage(78));
         System.exit(1);
      }

      // Action names match ignoring case, so ADD and Add both select add, whereas the option names
      // above must match exactly.
      if (action.equalsIgnoreCase("add"))
      {
         // Passes every parsed value by position. processAdd declares the same parameters in the
         // same order. Because all of them are String, swapping two arguments still compiles, so
         // this call and that parameter list must be edited together.
         processAdd(configPath, seeErrors, serverName, repositoryType, schemaName, singleSignOn,
            serverAuthentication, remote, hostName, portNumber, remoteDatabase, nodeName, osType,
            jdbcDriver, jdbcConnectionUrl, jndiReference, databaseVersion, gmtSysAttrTimestamp,
            gmtSysAttrDate, gmtUserAttrTimestamp, gmtUserAttrDate, gmtUserAttrTime,
            gmtDocRoutingAttrTimestamp, rmCommType, rmTrustStore, rmTrustStoreType,
            rmTrustStoreProviderName, rmTrustMgrAlgorithm, rmTrustMgrProviderName, 
            rmKeyStore, rmKeyStoreType, rmKeyStoreProviderName, rmKeyMgrAlgorithm,
            rmKeyMgrProviderName, rmSslCertAuth, rmSslCbcProtection, rmSslProtocolMinTls12, 
            rmSslCipherSuiteFiltering, rmSslContextProtocol, rmSslRngAlgorithm, rmSslCipherSuites,
            rmSslAllowableProtocols, rmUseSslForUrlRetrieves, rmConnTimeOut, rmConnPollInterval,
            rmConnReadTimeOut, dbSsl, dbSslPort, dbSslTrustStore, dbSslTrustStoreType, dbSslKeyStore,
            dbSslKeyStoreType, dbSslVersion, dbSslCipherSuites, dbSslDistinguishedNameMatch,
            initAclCacheSize, sysAttrTimestampAsJavaSqlTimestamp, gmtSysTimestamp, jdbcPoolCfg, 
            jdbcPoolType, jdbcPoolSubType, jdbcPoolPrefix, allowAdminIdForDbPool,trustWasAuth );
      }
      else if (action.equalsIgnoreCase("del"))
      {
         // Only the directory, the error flag and the name are used; any other options given with
         // del are parsed and then dropped.
         processDelete(configPath, seeErrors, serverName);
      }
      else if ( action.equalsIgnoreCase("update") )
      {
         // Same arguments and order as the add call. The definition is built only from
         // command-line values and main's defaults; the stored entry is never read first.
         processUpdate(configPath, seeErrors, serverName, repositoryType, schemaName, singleSignOn,
            serverAuthentication, remote, hostName, portNumber, remoteDatabase, nodeName, osType,
            jdbcDriver, jdbcConnectionUrl, jndiReference, databaseVersion, gmtSysAttrTimestamp,
            gmtSysAttrDate, gmtUserAttrTimestamp, gmtUserAttrDate, gmtUserAttrTime,
            gmtDocRoutingAttrTimestamp, rmCommType, rmTrustStore, rmTrustStoreType,
            rmTrustStoreProviderName, rmTrustMgrAlgorithm, rmTrustMgrProviderName, 
            rmKeyStore, rmKeyStoreType, rmKeyStoreProviderName, rmKeyMgrAlgorithm,
            rmKeyMgrProviderName, rmSslCertAuth, rmSslCbcProtection, rmSslProtocolMinTls12, 
            rmSslCipherSuiteFiltering, rmSslContextProtocol, rmSslRngAlgorithm, rmSslCipherSuites,
            rmSslAllowableProtocols, rmUseSslForUrlRetrieves, rmConnTimeOut, rmConnPollInterval,
            rmConnReadTimeOut, dbSsl, dbSslPort, dbSslTrustStore, dbSslTrustStoreType, dbSslKeyStore,
            dbSslKeyStoreType, dbSslVersion, dbSslCipherSuites, dbSslDistinguishedNameMatch,
            initAclCacheSize, sysAttrTimestampAsJavaSqlTimestamp, gmtSysTimestamp,jdbcPoolCfg, 
            jdbcPoolType, jdbcPoolSubType, jdbcPoolPrefix, allowAdminIdForDbPool,trustWasAuth );
      }
      else
      {
         // An unrecognised action such as remove becomes an exception, so it takes the same
         // report-and-exit path as a failure inside a helper.
         throw new Exception(PGenMessage.getMessage(38));
      }
   } // for try block
   catch (Exception ex)
   {
       // Common exception goes here.
       System.out.println(ex.getMessage()); 
       // The message goes to standard output and the stack trace to standard error. If the
       // exception carries no message, the first line reads "null". The process then exits with
       // status 1.
       ex.printStackTrace();
       System.exit(1);
   } // for catch block

} // main()



/**
 * Adds a server.
 *
 */
private static void processAdd(String configPath, boolean seeErrors, String serverName, String repositoryType,
   String schemaName, String singleSignOn, String serverAuthentication, String remote, String hostName,
   String portNumber, String remoteDatabase, String nodeName, String osType, String jdbcDriver,
   String jdbcConnectionUrl, String jndiReference, String databaseVersion, String gmtSysAttrTimestamp,
   String gmtSysAttrDate, String gmtUserAttrTimestamp, String gmtUserAttrDate, String gmtUserAttrTime,
   String gmtDocRoutingAttrTimestamp, String rmCommType, String rmTrustStore, String rmTrustStoreType,
   String rmTrustStoreProviderName, String rmTrustMgrAlgorithm, String rmTrustMgrProviderName, 
   String rmKeyStore, String rmKeyStoreType, String rmKeyStoreProviderName, String rmKeyMgrAlgorithm,
   String rmKeyMgrProviderName, String rmSslCertAuth, String rmSslCbcProtection, String rmSslProtocolMinTls12, 
   String rmSslCipherSuiteFiltering, String rmSslContextProtocol, String rmSslRngAlgorithm, String rmSslCipherSuites,
   String rmSslAllowableProtocols, String rmUseSslForUrlRetrieves, String rmConnTimeOut,
   String rmConnPollInterval, String rmConnReadTimeOut, String dbSsl, String dbSslPort, String dbSslTrustStore,
   String dbSslTrustStoreType, String dbSslKeyStore, String dbSslKeyStoreType, String dbSslVersion,
   String dbSslCipherSuites, String dbSslDistinguishedNameMatch, String initAclCacheSize,
   String sysAttrTimestampAsJavaSqlTimestamp, String gmtSysTimestamp, String jdbcPoolCfg, 
   String jdbcPoolType, String jdbcPoolSubType, String jdbcPoolPrefix, String allowAdminIdForDbPool,
   String trustWasAuth) throws Exception
{
   // Builds a new manager and a fresh definition on each call; nothing persists between runs
   // except what the manager itself stores.
   DKServerConfigDefICM serverDef = null;
   DKServerConfigMgmtICM srvMgmt = null;

   // main defaults configPath to the current directory, so this test is true only for an explicit
   // empty -d argument.
   if ( configPath.equals("") )
      srvMgmt = new DKServerConfigMgmtICM();
   else
      srvMgmt = new DKServerConfigMgmtICM(configPath);

   // Set before add is called, so the flag is in place when add runs.
   srvMgmt.setSeeErrorsEnabled(seeErrors);

   serverDef = null;
   
   serverDef = new DKServerConfigDefICM();
   // The name is copied as typed. No lookup for an existing entry with the same name happens in
   // this method.
   serverDef.setName(serverName);
   serverDef.setRepositoryType(repositoryType);
   serverDef.setSchemaName(schemaName);
   // Exact-match test: -sso TRUE gives true, while -sso True gives false.
   if ( singleSignOn.equals("TRUE") )
   {
      serverDef.setSingleSignOn(true);
   }
   else
   {
      serverDef.setSingleSignOn(false);
   }
   // Example: -dbauth CLIENT gives setServerAuthentication(false), while the default SERVER, or a
   // typo such as CLEINT, gives true.
   if ( serverAuthentication.equals("CLIENT") )
   {
      serverDef.setServerAuthentication(false);
   }
   else
   {
      serverDef.setServerAuthentication(true);
   }
   if ( remote.equals("TRUE") )
   {
      serverDef.setRemote(true);
   }
   else
   {
      serverDef.setRemote(false);
   }
   serverDef.setHostName(hostName);
   // Empty gives Integer.parseInt("0"), which is 0. -port 50000 gives 50000. Integer.parseInt
   // accepts a leading sign, so +50000 also works, but a value with spaces throws and stops the
   // method before add.
   if (portNumber.equals(""))
   {
      int defVal = Integer.parseInt("0");
      serverDef.setPortNumber(defVal);
   }
   else
   {
      serverDef.setPortNumber( Integer.parseInt(portNumber));
   }
   serverDef.setRemoteDatabase(remoteDatabase);
   serverDef.setNodeName(nodeName);
   serverDef.setOSType(osType);
   serverDef.setJDBCDriver(jdbcDriver);
   serverDef.setJDBCConnectionURL(jdbcConnectionUrl);
   serverDef.setJNDIReference(jndiReference);
   serverDef.setDatabaseVersion(databaseVersion);
   // Each of the eight two-way flags below always calls its setter, so the definition holds an
   // explicit true or false for every one, whether or not the switch was given.
   if ( gmtSysAttrTimestamp.equals("TRUE") )
   {
      serverDef.setGMTSysAttrTimestamp(true);
   }
   else
   {
      serverDef.setGMTSysAttrTimestamp(false);
   }
   if ( gmtSysAttrDate.equals("TRUE") )
   {
      serverDef.setGMTSysAttrDate(true);
   }
   else
   {
      serverDef.setGMTSysAttrDate(false);
   }
   if ( gmtUserAttrTimestamp.equals("TRUE") )
   {
      serverDef.setGMTUserAttrTimestamp(true);
   }
   else
   {
      serverDef.setGMTUserAttrTimestamp(false);
   }
   if ( gmtUserAttrDate.equals("TRUE") )
   {
      serverDef.setGMTUserAttrDate(true);
   }
   else
   {
      serverDef.setGMTUserAttrDate(false);
   }
   if ( gmtUserAttrTime.equals("TRUE") )
   {
      serverDef.setGMTUserAttrTime(true);
   }
   else
   {
      serverDef.setGMTUserAttrTime(false);
   }
   if ( gmtDocRoutingAttrTimestamp.equals("TRUE") )
   {
      serverDef.setGMTDocRoutingAttrTimestamp(true);
   }
   else
   {
      serverDef.setGMTDocRoutingAttrTimestamp(false);
   }
   if ( sysAttrTimestampAsJavaSqlTimestamp.equals("TRUE") )
   {
      serverDef.setSysAttrTimestampAsJavaSQLTimestamp(true);
   }
   else
   {
      serverDef.setSysAttrTimestampAsJavaSQLTimestamp(false);
   }
   if ( gmtSysTimestamp.equals("TRUE") )
   {
      serverDef.setGMTSysTimestamp(true);
   }
   else
   {
      serverDef.setGMTSysTimestamp(false);
   }
   // The chain has no final else. An unmatched value sets no communication type, and no error is
   // raised for it.
   if ( rmCommType.equals("HTTP") )
   {
      serverDef.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTP);
   }
   else if ( rmCommType.equals("HTTPS_ONLY") )
   {
      serverDef.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_ONLY);
   }
   else if ( rmCommType.equals("HTTPS_AVAILABLE") )
   {
      serverDef.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_AVAILABLE);
   }
   // The ten store, provider and algorithm strings are copied straight across; an empty option
   // produces an empty string in the definition.
   serverDef.setResourceManagerSSLTrustStore(rmTrustStore);
   serverDef.setResourceManagerSSLTrustStoreType(rmTrustStoreType);
   serverDef.setResourceManagerSSLTrustStoreProviderName(rmTrustStoreProviderName);
   serverDef.setResourceManagerSSLTrustManagerAlgorithm(rmTrustMgrAlgorithm);
   serverDef.setResourceManagerSSLTrustManagerProviderName(rmTrustMgrProviderName);
   serverDef.setResourceManagerSSLKeyStore(rmKeyStore);
   serverDef.setResourceManagerSSLKeyStoreType(rmKeyStoreType);
   serverDef.setResourceManagerSSLKeyStoreProviderName(rmKeyStoreProviderName);
   serverDef.setResourceManagerSSLKeyManagerAlgorithm(rmKeyMgrAlgorithm);
   serverDef.setResourceManagerSSLKeyManagerProviderName(rmKeyMgrProviderName);
   // Because these tests use else-if with no final else, a value such as yes calls neither branch,
   // and the definition keeps whatever the constructor set.
   if ( rmSslCertAuth.equals("TRUE") )
      serverDef.setResourceManagerSSLCertificateAuthentication(true);
   else if ( rmSslCertAuth.equals("FALSE") )
      serverDef.setResourceManagerSSLCertificateAuthentication(false);
   if ( rmSslCbcProtection.equals("TRUE") )
      serverDef.setResourceManagerSSLCBCProtection(true);
   else if ( rmSslCbcProtection.equals("FALSE") )
      serverDef.setResourceManagerSSLCBCProtection(false);
   if ( rmSslProtocolMinTls12.equals("TRUE") )
      serverDef.setResourceManagerSSLProtocolMinimumTLS12(true);
   else if ( rmSslProtocolMinTls12.equals("FALSE") )
      serverDef.setResourceManagerSSLProtocolMinimumTLS12(false);
   if ( rmSslCipherSuiteFiltering.equals("TRUE") )
      serverDef.setResourceManagerSSLCipherSuiteFiltering(true);
   else if ( rmSslCipherSuiteFiltering.equals("FALSE") )
      serverDef.setResourceManagerSSLCipherSuiteFiltering(false);
   // The protocol, random-number algorithm, cipher list and allowable protocols are copied
   // unchanged; any list format is left for the definition or manager to interpret.
   serverDef.setResourceManagerSSLContextProtocol(rmSslContextProtocol);
   serverDef.setResourceManagerSSLRandomNumberGeneratorAlgorithm(rmSslRngAlgorithm);
   serverDef.setResourceManagerSSLCipherSuites(rmSslCipherSuites);
   serverDef.setResourceManagerSSLAllowableProtocols(rmSslAllowableProtocols);
   if ( rmUseSslForUrlRetrieves.equals("TRUE") )
      serverDef.setUseSSLForURLBasedRetrieves(true);
   else if ( rmUseSslForUrlRetrieves.equals("FALSE") )
      serverDef.setUseSSLForURLBasedRetrieves(false);
   // Empty gives Long.parseLong("-1"), which is -1. 30000 gives 30000L. Non-numeric text, or a
   // number outside long range, throws here, and srvMgmt.add is then never called.
   if (rmConnTimeOut.equals(""))
   {
      long defVal = Long.parseLong("-1");
      serverDef.setResourceManagerConnectionTimeOut(defVal);
   }
   else
   {
      serverDef.setResourceManagerConnectionTimeOut( Long.parseLong(rmConnTimeOut));
   }
   if (rmConnPollInterval.equals(""))
   {
      long defVal = Long.parseLong("-1");
      serverDef.setResourceManagerConnectionPollInterval(defVal);
   }
   else
   {
      serverDef.setResourceManagerConnectionPollInterval( Long.parseLong(rmConnPollInterval));
   }
   if (rmConnReadTimeOut.equals(""))
   {
      long defVal = Long.parseLong("-1");
      serverDef.setResourceManagerConnectionReadTimeOut(defVal);
   }
   else
   {
      serverDef.setResourceManagerConnectionReadTimeOut( Long.parseLong(rmConnReadTimeOut));
   }
   // The database SSL connection flag also uses the three-way rule, so only TRUE or FALSE calls
   // the setter.
   if ( dbSsl.equals("TRUE") )
      serverDef.setDatabaseSSLConnection(true);
   else if ( dbSsl.equals("FALSE") )
      serverDef.setDatabaseSSLConnection(false);
   // Mirrors the main port: empty gives 0, and any other text is parsed as int.
   if (dbSslPort.equals(""))
   {
      int defVal = Integer.parseInt("0");
      serverDef.setDatabaseSSLPortNumber(defVal);
   }
   else
   {
      serverDef.setDatabaseSSLPortNumber( Integer.parseInt(dbSslPort));
   }
   serverDef.setDatabaseSSLTrustStore(dbSslTrustStore);
   serverDef.setDatabaseSSLTrustStoreType(dbSslTrustStoreType);
   serverDef.setDatabaseSSLKeyStore(dbSslKeyStore);
   serverDef.setDatabaseSSLKeyStoreType(dbSslKeyStoreType);
   serverDef.setDatabaseSSLVersion(dbSslVersion);
   serverDef.setDatabaseSSLCipherSuites(dbSslCipherSuites);
   if ( dbSslDistinguishedNameMatch.equals("TRUE") )
      serverDef.setDatabaseSSLDistinguishedNameMatch(true);
   else if ( dbSslDistinguishedNameMatch.equals("FALSE") )
      serverDef.setDatabaseSSLDistinguishedNameMatch(false);
   // Empty gives 0. 3000000000 exceeds int range and throws NumberFormatException.
   if (initAclCacheSize.equals(""))
   {
      int defVal = Integer.parseInt("0");
      serverDef.setInitAccessControlListCacheSize(defVal);
   }
   else
   {
      serverDef.setInitAccessControlListCacheSize( Integer.parseInt(initAclCacheSize));
   }
   // Two-way rule: anything other than exact TRUE, including the default FALSE, calls the setter
   // with false.
   if ( jdbcPoolCfg.equals("TRUE") )
   {
      serverDef.setJDBCPoolConfiguration(true);
   }
   else
   {
      serverDef.setJDBCPoolConfiguration(false);
   }
    // The three pool strings are copied untested, whether or not -jdbcPoolCfg enabled pool
    // configuration.
    serverDef.setJDBCPoolType(jdbcPoolType);
    serverDef.setJDBCPoolSubType(jdbcPoolSubType);
    serverDef.setJDBCPoolPrefix(jdbcPoolPrefix);
    // Exact TRUE gives true, and everything else gives false.
    if ( allowAdminIdForDbPool.equals("TRUE") )
    {
       serverDef.setAllowAdministratorIdForDatabasePool(true);
    }
    else
    {
       serverDef.setAllowAdministratorIdForDatabasePool(false);
    }
    if ( trustWasAuth.equals("TRUE") )
    {
       serverDef.setTrustWASAuthentication(true);
    }
    else
    {
       serverDef.setTrustWASAuthentication(false);
    }


   // The only call that hands the definition to the manager. An exception here propagates to
   // main's catch, which prints it and ends the run with status 1.
   srvMgmt.add(serverDef);
}



/**
 * Updates a server.
 *
 */
private static void processUpdate(String configPath, boolean seeErrors, String serverName, String repositoryType,
   String schemaName, String singleSignOn, String serverAuthentication, String remote, String hostName,
   String portNumber, String remoteDatabase, String nodeName, String osType, String jdbcDriver,
   String jdbcConnectionUrl, String jndiReference, String databaseVersion, String gmtSysAttrTimestamp,
   String gmtSysAttrDate, String gmtUserAttrTimestamp, String gmtUserAttrDate, String gmtUserAttrTime,
   String gmtDocRoutingAttrTimestamp, String rmCommType, String rmTrustStore, String rmTrustStoreType,
   String rmTrustStoreProviderName, String rmTrustMgrAlgorithm, String rmTrustMgrProviderName, 
   String rmKeyStore, String rmKeyStoreType, String rmKeyStoreProviderName, String rmKeyMgrAlgorithm,
   String rmKeyMgrProviderName, String rmSslCertAuth, String rmSslCbcProtection, String rmSslProtocolMinTls12, 
   String rmSslCipherSuiteFiltering, String rmSslContextProtocol, String rmSslRngAlgorithm, String rmSslCipherSuites,
   String rmSslAllowableProtocols, String rmUseSslForUrlRetrieves, String rmConnTimeOut,
   String rmConnPollInterval, String rmConnReadTimeOut, String dbSsl, String dbSslPort, String dbSslTrustStore,
   String dbSslTrustStoreType, String dbSslKeyStore, String dbSslKeyStoreType, String dbSslVersion, 
   String dbSslCipherSuites, String dbSslDistinguishedNameMatch, String initAclCacheSize,
   String sysAttrTimestampAsJavaSqlTimestamp, String gmtSysTimestamp, String jdbcPoolCfg, 
   String jdbcPoolType, String jdbcPoolSubType, String jdbcPoolPrefix, String allowAdminIdForDbPool,
   String trustWasAuth) throws Exception
{
   // Mirrors processAdd step for step and ends with update instead of add. A change to one
   // conversion rule usually needs the same change in both methods.
   DKServerConfigDefICM serverDef = null;
   DKServerConfigMgmtICM srvMgmt = null;

   // The same rule as in processAdd: the no-argument constructor is used only for an explicit
   // empty -d.
   if ( configPath.equals("") )
      srvMgmt = new DKServerConfigMgmtICM();
   else
      srvMgmt = new DKServerConfigMgmtICM(configPath);

   // Set before update runs, so the flag is in place for that call.
   srvMgmt.setSeeErrorsEnabled(seeErrors);

   serverDef = null;
   
   serverDef = new DKServerConfigDefICM();
   // The name passed to update; no other field here identifies the entry to change.
   serverDef.setName(serverName);
   serverDef.setRepositoryType(repositoryType);
   // When -sm is omitted, ICMADMIN is sent here even if the stored entry uses another schema.
   serverDef.setSchemaName(schemaName);
   if ( singleSignOn.equals("TRUE") )
   {
      serverDef.setSingleSignOn(true);
   }
   else
   {
      serverDef.setSingleSignOn(false);
   }
   // The same inverted test as add: only CLIENT yields false.
   if ( serverAuthentication.equals("CLIENT") )
   {
      serverDef.setServerAuthentication(false);
   }
   else
   {
      serverDef.setServerAuthentication(true);
   }
   if ( remote.equals("TRUE") )
   {
      serverDef.setRemote(true);
   }
   else
   {
      serverDef.setRemote(false);
   }
   serverDef.setHostName(hostName);
   // An omitted -port sends 0 here. This method gives two-way and numeric fields no way to stay
   // unspecified.
   if (portNumber.equals(""))
   {
      int defVal = Integer.parseInt("0");
      serverDef.setPortNumber(defVal);
   }
   else
   {
      serverDef.setPortNumber( Integer.parseInt(portNumber));
   }
   serverDef.setRemoteDatabase(remoteDatabase);
   serverDef.setNodeName(nodeName);
   serverDef.setOSType(osType);
   serverDef.setJDBCDriver(jdbcDriver);
   serverDef.setJDBCConnectionURL(jdbcConnectionUrl);
   serverDef.setJNDIReference(jndiReference);
   serverDef.setDatabaseVersion(databaseVersion);
   // Two-way flags such as this always call their setter, so an update sends false for every one
   // of them that was not given as TRUE.
   if ( gmtSysAttrTimestamp.equals("TRUE") )
   {
      serverDef.setGMTSysAttrTimestamp(true);
   }
   else
   {
      serverDef.setGMTSysAttrTimestamp(false);
   }
   if ( gmtSysAttrDate.equals("TRUE") )
   {
      serverDef.setGMTSysAttrDate(true);
   }
   else
   {
      serverDef.setGMTSysAttrDate(false);
   }
   if ( gmtUserAttrTimestamp.equals("TRUE") )
   {
      serverDef.setGMTUserAttrTimestamp(true);
   }
   else
   {
      serverDef.setGMTUserAttrTimestamp(false);
   }
   if ( gmtUserAttrDate.equals("TRUE") )
   {
      serverDef.setGMTUserAttrDate(true);
   }
   else
   {
      serverDef.setGMTUserAttrDate(false);
   }
   if ( gmtUserAttrTime.equals("TRUE") )
   {
      serverDef.setGMTUserAttrTime(true);
   }
   else
   {
      serverDef.setGMTUserAttrTime(false);
   }
   if ( gmtDocRoutingAttrTimestamp.equals("TRUE") )
   {
      serverDef.setGMTDocRoutingAttrTimestamp(true);
   }
   else
   {
      serverDef.setGMTDocRoutingAttrTimestamp(false);
   }
   if ( sysAttrTimestampAsJavaSqlTimestamp.equals("TRUE") )
   {
      serverDef.setSysAttrTimestampAsJavaSQLTimestamp(true);
   }
   else
   {
      serverDef.setSysAttrTimestampAsJavaSQLTimestamp(false);
   }
   if ( gmtSysTimestamp.equals("TRUE") )
   {
      serverDef.setGMTSysTimestamp(true);
   }
   else
   {
      serverDef.setGMTSysTimestamp(false);
   }
   // Here an unmatched communication type leaves the setter uncalled. Apart from the three-way
   // flags, this is the only field this method can leave at its constructed value.
   if ( rmCommType.equals("HTTP") )
   {
      serverDef.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTP);
   }
   else if ( rmCommType.equals("HTTPS_ONLY") )
   {
      serverDef.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_ONLY);
   }
   else if ( rmCommType.equals("HTTPS_AVAILABLE") )
   {
      serverDef.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_AVAILABLE);
   }
   serverDef.setResourceManagerSSLTrustStore(rmTrustStore);
   serverDef.setResourceManagerSSLTrustStoreType(rmTrustStoreType);
   serverDef.setResourceManagerSSLTrustStoreProviderName(rmTrustStoreProviderName);
   serverDef.setResourceManagerSSLTrustManagerAlgorithm(rmTrustMgrAlgorithm);
   serverDef.setResourceManagerSSLTrustManagerProviderName(rmTrustMgrProviderName);
   serverDef.setResourceManagerSSLKeyStore(rmKeyStore);
   serverDef.setResourceManagerSSLKeyStoreType(rmKeyStoreType);
   serverDef.setResourceManagerSSLKeyStoreProviderName(rmKeyStoreProviderName);
   serverDef.setResourceManagerSSLKeyManagerAlgorithm(rmKeyMgrAlgorithm);
   serverDef.setResourceManagerSSLKeyManagerProviderName(rmKeyMgrProviderName);
   // The three-way rule again: only TRUE or FALSE calls the setter.
   if ( rmSslCertAuth.equals("TRUE") )
      serverDef.setResourceManagerSSLCertificateAuthentication(true);
   else if ( rmSslCertAuth.equals("FALSE") )
      serverDef.setResourceManagerSSLCertificateAuthentication(false);
   if ( rmSslCbcProtection.equals("TRUE") )
      serverDef.setResourceManagerSSLCBCProtection(true);
   else if ( rmSslCbcProtection.equals("FALSE") )
      serverDef.setResourceManagerSSLCBCProtection(false);
   if ( rmSslProtocolMinTls12.equals("TRUE") )
      serverDef.setResourceManagerSSLProtocolMinimumTLS12(true);
   else if ( rmSslProtocolMinTls12.equals("FALSE") )
      serverDef.setResourceManagerSSLProtocolMinimumTLS12(false);
   if ( rmSslCipherSuiteFiltering.equals("TRUE") )
      serverDef.setResourceManagerSSLCipherSuiteFiltering(true);
   else if ( rmSslCipherSuiteFiltering.equals("FALSE") )
      serverDef.setResourceManagerSSLCipherSuiteFiltering(false);
   serverDef.setResourceManagerSSLContextProtocol(rmSslContextProtocol);
   serverDef.setResourceManagerSSLRandomNumberGeneratorAlgorithm(rmSslRngAlgorithm);
   serverDef.setResourceManagerSSLCipherSuites(rmSslCipherSuites);
   serverDef.setResourceManagerSSLAllowableProtocols(rmSslAllowableProtocols);
   if ( rmUseSslForUrlRetrieves.equals("TRUE") )
      serverDef.setUseSSLForURLBasedRetrieves(true);
   else if ( rmUseSslForUrlRetrieves.equals("FALSE") )
      serverDef.setUseSSLForURLBasedRetrieves(false);
   // Empty gives -1, the same value add uses; numeric text is parsed as long, and anything else
   // throws before update is called.
   if (rmConnTimeOut.equals(""))
   {
      long defVal = Long.parseLong("-1");
      serverDef.setResourceManagerConnectionTimeOut(defVal);
   }
   else
   {
      serverDef.setResourceManagerConnectionTimeOut( Long.parseLong(rmConnTimeOut));
   }
   if (rmConnPollInterval.equals(""))
   {
      long defVal = Long.parseLong("-1");
      serverDef.setResourceManagerConnectionPollInterval(defVal);
   }
   else
   {
      serverDef.setResourceManagerConnectionPollInterval( Long.parseLong(rmConnPollInterval));
   }
   if (rmConnReadTimeOut.equals(""))
   {
      long defVal = Long.parseLong("-1");
      serverDef.setResourceManagerConnectionReadTimeOut(defVal);
   }
   else
   {
      serverDef.setResourceManagerConnectionReadTimeOut( Long.parseLong(rmConnReadTimeOut));
   }
   if ( dbSsl.equals("TRUE") )
      serverDef.setDatabaseSSLConnection(true);
   else if ( dbSsl.equals("FALSE") )
      serverDef.setDatabaseSSLConnection(false);
   // An empty SSL port sends 0, and any other text is parsed as int.
   if (dbSslPort.equals(""))
   {
      int defVal = Integer.parseInt("0");
      serverDef.setDatabaseSSLPortNumber(defVal);
   }
   else
   {
      serverDef.setDatabaseSSLPortNumber( Integer.parseInt(dbSslPort));
   }
   serverDef.setDatabaseSSLTrustStore(dbSslTrustStore);
   serverDef.setDatabaseSSLTrustStoreType(dbSslTrustStoreType);
   serverDef.setDatabaseSSLKeyStore(dbSslKeyStore);
   serverDef.setDatabaseSSLKeyStoreType(dbSslKeyStoreType);
   serverDef.setDatabaseSSLVersion(dbSslVersion);
   serverDef.setDatabaseSSLCipherSuites(dbSslCipherSuites);
   if ( dbSslDistinguishedNameMatch.equals("TRUE") )
      serverDef.setDatabaseSSLDistinguishedNameMatch(true);
   else if ( dbSslDistinguishedNameMatch.equals("FALSE") )
      serverDef.setDatabaseSSLDistinguishedNameMatch(false);
   // Empty gives 0. Any value that does not parse as int stops the update with
   // NumberFormatException.
   if (initAclCacheSize.equals(""))
   {
      int defVal = Integer.parseInt("0");
      serverDef.setInitAccessControlListCacheSize(defVal);
   }
   else
   {
      serverDef.setInitAccessControlListCacheSize( Integer.parseInt(initAclCacheSize));
   }
   // Two-way rule: the default FALSE sends false.
   if ( jdbcPoolCfg.equals("TRUE") )
   {
      serverDef.setJDBCPoolConfiguration(true);
   }
   else
   {
      serverDef.setJDBCPoolConfiguration(false);
   }

    // The pool type, subtype and prefix are copied as typed, empty strings included.
    serverDef.setJDBCPoolType(jdbcPoolType);
    serverDef.setJDBCPoolSubType(jdbcPoolSubType);
    serverDef.setJDBCPoolPrefix(jdbcPoolPrefix);
    if ( allowAdminIdForDbPool.equals("TRUE") )
    {
       serverDef.setAllowAdministratorIdForDatabasePool(true);
    }
    else
    {
       serverDef.setAllowAdministratorIdForDatabasePool(false);
    }

    // Exact TRUE gives true, and everything else false, as in add.
    if ( trustWasAuth.equals("TRUE") )
    {
       serverDef.setTrustWASAuthentication(true);
    }
    else
    {
       serverDef.setTrustWASAuthentication(false);
    }


   // The only call that hands the definition to the manager; exceptions reach main's catch.
   srvMgmt.update(serverDef);
}



/**
 * Deletes a server.
 *
 */
private static void processDelete(String configPath, boolean seeErrors, String serverName) throws Exception
{
   // Needs no definition object; the manager is the only state.
   DKServerConfigMgmtICM srvMgmt = null;

   // The same constructor choice as the other helpers: the no-argument form only for an explicit
   // empty -d.
   if ( configPath.equals("") )
      srvMgmt = new DKServerConfigMgmtICM();
   else
      srvMgmt = new DKServerConfigMgmtICM(configPath);

   // Set before del, so the flag is in place when del runs.
   srvMgmt.setSeeErrorsEnabled(seeErrors);

   // Only the name identifies the entry to delete. Other options on the command line never reach
   // this call.
   srvMgmt.del(
       serverName 
      );
}

/**
 * Prints the usage statement.
 *
 */
private static void printUsage()
{
   // Everything is written to standard error, with the text for each number fetched from
   // PGenMessage at run time. The options are printed in three sections, for add, update and del.
   System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbsrvsicm ");
   System.err.println(" " + PGenMessage.getMessage(57) );
   System.err.println();

   // Listed first because -h ends parsing as soon as it is reached.
   System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
   System.err.println();
   System.err.println();

   // The add section. Choices in angle brackets, such as TRUE | FALSE, are the exact uppercase
   // strings the helpers compare against.
   System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") ");

   System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
   System.err.println();  

   System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
   System.err.println();  

   // The default printed here matches the initial DB2 value in main.
   System.err.println("   -r <DB2> (" + PGenMessage.getMessage(50) + " " + "(" + PGenMessage.getMessage(62) + " " + "DB2))");
   System.err.println();

   System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " " + "(" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   // CLIENT and SERVER are the documented choices, but only CLIENT is tested; any other value
   // behaves like SERVER.
   System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(52) + " " + "(" + PGenMessage.getMessage(62) + " " + "SERVER))");
   System.err.println();

   System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + " " + "(" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -host  <" + PGenMessage.getMessage(66) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -port  <" + PGenMessage.getMessage(67) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -node  <" + PGenMessage.getMessage(69) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   // NT is listed rather than WIN, because the parser stores WIN as NT.
   System.err.println("   -os  <NT | MVS | AIX | SUN | LINUX | OS400> (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
   System.err.println();

   System.err.println("   -jdbcDriver  <" + PGenMessage.getMessage(93) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();

   System.err.println("   -jdbcConnectionURL  <" + PGenMessage.getMessage(94) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();

   System.err.println("   -jndiref  <" + PGenMessage.getMessage(95) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbver  <" + PGenMessage.getMessage(96) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -gmtsysattrts  <TRUE | FALSE> (" + PGenMessage.getMessage(97) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtsysattrdate <TRUE | FALSE> (" + PGenMessage.getMessage(136) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtuserattrts <TRUE | FALSE> (" + PGenMessage.getMessage(131) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtuserattrdate <TRUE | FALSE> (" + PGenMessage.getMessage(132) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtuserattrtime <TRUE | FALSE> (" + PGenMessage.getMessage(133) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtdocroutingattrts <TRUE | FALSE> (" + PGenMessage.getMessage(128) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -sysattrtsasjavasqlts <TRUE | FALSE> (" + PGenMessage.getMessage(137) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtsysts <TRUE | FALSE> (" + PGenMessage.getMessage(138) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   // The three listed types are exactly the ones the helpers map to enum constants, and HTTP
   // matches main's initial value.
   System.err.println("   -rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> (" + PGenMessage.getMessage(98) + " (" + PGenMessage.getMessage(62) + " HTTP))");
   System.err.println();

   System.err.println("   -rmSSLTrustStore  <" + PGenMessage.getMessage(99) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustStoreType  <" + PGenMessage.getMessage(100) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustStoreProviderName  <" + PGenMessage.getMessage(101) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustMgrAlgorithm  <" + PGenMessage.getMessage(102) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustMgrProviderName  <" + PGenMessage.getMessage(103) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLKeyStore  <" + PGenMessage.getMessage(104) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLKeyStoreType  <" + PGenMessage.getMessage(105) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLKeyStoreProviderName  <" + PGenMessage.getMessage(106) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLKeyMgrAlgorithm  <" + PGenMessage.getMessage(107) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLKeyMgrProviderName  <" + PGenMessage.getMessage(108) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLCertAuth  <TRUE | FALSE> (" + PGenMessage.getMessage(109) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   // TRUE is printed as the default, matching the initial rmSslCbcProtection value in main.
   System.err.println("   -rmSSLCBCProtection  <TRUE | FALSE> (" + PGenMessage.getMessage(110) + " (" + PGenMessage.getMessage(62) + " " + "TRUE))");
   System.err.println();

   System.err.println("   -rmSSLProtocolMinTLS12  <TRUE | FALSE> (" + PGenMessage.getMessage(126) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -rmSSLCipherSuiteFiltering  <TRUE | FALSE> (" + PGenMessage.getMessage(127) + " (" + PGenMessage.getMessage(62) + " " + "TRUE))");
   System.err.println();

   System.err.println("   -rmSSLContextProtocol  <" + PGenMessage.getMessage(111) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLRNGAlgorithm  <" + PGenMessage.getMessage(112) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLCipherSuites  <" + PGenMessage.getMessage(129) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLAllowableProtocols  <" + PGenMessage.getMessage(130) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmUseSSLForURLBasedRetrieves  <TRUE | FALSE> (" + PGenMessage.getMessage(113) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -rmConnTimeOut  <" + PGenMessage.getMessage(114) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmConnPollInterval  <" + PGenMessage.getMessage(115) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmConnReadTimeOut  <" + PGenMessage.getMessage(116) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -dbSSL  <TRUE | FALSE> (" + PGenMessage.getMessage(117) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -dbSSLPort  <" + PGenMessage.getMessage(118) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLTrustStore  <" + PGenMessage.getMessage(119) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLTrustStoreType  <" + PGenMessage.getMessage(120) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLKeyStore  <" + PGenMessage.getMessage(121) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLKeyStoreType  <" + PGenMessage.getMessage(122) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLVersion  <" + PGenMessage.getMessage(123) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLCipherSuites  <" + PGenMessage.getMessage(124) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLDistinguishedNameMatch  <TRUE | FALSE> (" + PGenMessage.getMessage(125) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -initACLCacheSize  <" + PGenMessage.getMessage(139) + "> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -jdbcPoolCfg <TRUE | FALSE> (" + PGenMessage.getMessage(140) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -jdbcPoolType  <" + PGenMessage.getMessage(141) + "> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   // This entry's placeholder is written directly in the code, while the neighbouring entries
   // fetch theirs with PGenMessage.getMessage.
   System.err.println("   -jdbcPoolSubType  <JDBC pool sub type> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -jdbcPoolPrefix  <" + PGenMessage.getMessage(142) + "> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -allowAdminIdForDBPool <TRUE | FALSE> (" + PGenMessage.getMessage(143) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -trustWASAuth <TRUE | FALSE> (" + PGenMessage.getMessage(144) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   // The directory chosen here becomes configPath. The line also names cmbicmsrvs.ini alongside
   // it.
   System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + 
      PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
   System.err.println();


   // TRUE is printed as the default, matching seeErrors starting as true in main.
   System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
   System.err.println();

   System.err.println();
   // The update section repeats the add options because processUpdate takes the same arguments.
   System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") ");

   System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
   System.err.println();  

   System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
   System.err.println();  

   System.err.println("   -r <DB2> (" + PGenMessage.getMessage(50) + " " + "(" + PGenMessage.getMessage(62) + " " + "DB2))");
   System.err.println();

   System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " " + "(" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(52) + " " + "(" + PGenMessage.getMessage(62) + " " + "SERVER))");
   System.err.println();

   System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + " " + "(" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -host  <" + PGenMessage.getMessage(66) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -port  <" + PGenMessage.getMessage(67) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -node  <" + PGenMessage.getMessage(69) + "> (" + PGenMessage.getMessage(86) + ")");
   System.err.println();  

   System.err.println("   -os  <NT | MVS | AIX | SUN | LINUX | OS400> (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
   System.err.println();

   System.err.println("   -jdbcDriver  <" + PGenMessage.getMessage(93) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -jdbcConnectionURL  <" + PGenMessage.getMessage(94) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -jndiref  <" + PGenMessage.getMessage(95) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbver  <" + PGenMessage.getMessage(96) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -gmtsysattrts  <TRUE | FALSE> (" + PGenMessage.getMessage(97) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtsysattrdate <TRUE | FALSE> (" + PGenMessage.getMessage(136) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtuserattrts <TRUE | FALSE> (" + PGenMessage.getMessage(131) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtuserattrdate <TRUE | FALSE> (" + PGenMessage.getMessage(132) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtuserattrtime <TRUE | FALSE> (" + PGenMessage.getMessage(133) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtdocroutingattrts <TRUE | FALSE> (" + PGenMessage.getMessage(128) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -sysattrtsasjavasqlts <TRUE | FALSE> (" + PGenMessage.getMessage(137) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -gmtsysts <TRUE | FALSE> (" + PGenMessage.getMessage(138) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> (" + PGenMessage.getMessage(98) + " (" + PGenMessage.getMessage(62) + " HTTP))");
   System.err.println();

   System.err.println("   -rmSSLTrustStore  <" + PGenMessage.getMessage(99) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustStoreType  <" + PGenMessage.getMessage(100) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustStoreProviderName  <" + PGenMessage.getMessage(101) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustMgrAlgorithm  <" + PGenMessage.getMessage(102) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLTrustMgrProviderName  <" + PGenMessage.getMessage(103) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLKeyStore  <" + PGenMessage.getMessage(104) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLKeyStoreType  <" + PGenMessage.getMessage(105) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLKeyStoreProviderName  <" + PGenMessage.getMessage(106) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLKeyMgrAlgorithm  <" + PGenMessage.getMessage(107) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLKeyMgrProviderName  <" + PGenMessage.getMessage(108) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLCertAuth  <TRUE | FALSE> (" + PGenMessage.getMessage(109) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -rmSSLCBCProtection  <TRUE | FALSE> (" + PGenMessage.getMessage(110) + " (" + PGenMessage.getMessage(62) + " " + "TRUE))");
   System.err.println();

   System.err.println("   -rmSSLProtocolMinTLS12  <TRUE | FALSE> (" + PGenMessage.getMessage(126) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -rmSSLCipherSuiteFiltering  <TRUE | FALSE> (" + PGenMessage.getMessage(127) + " (" + PGenMessage.getMessage(62) + " " + "TRUE))");
   System.err.println();

   System.err.println("   -rmSSLContextProtocol  <" + PGenMessage.getMessage(111) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLRNGAlgorithm  <" + PGenMessage.getMessage(112) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmSSLCipherSuites  <" + PGenMessage.getMessage(129) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmSSLAllowableProtocols  <" + PGenMessage.getMessage(130) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -rmUseSSLForURLBasedRetrieves  <TRUE | FALSE> (" + PGenMessage.getMessage(113) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -rmConnTimeOut  <" + PGenMessage.getMessage(114) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmConnPollInterval  <" + PGenMessage.getMessage(115) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -rmConnReadTimeOut  <" + PGenMessage.getMessage(116) + "> (" + PGenMessage.getMessage(62) + "  )");
   System.err.println();

   System.err.println("   -dbSSL  <TRUE | FALSE> (" + PGenMessage.getMessage(117) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -dbSSLPort  <" + PGenMessage.getMessage(118) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLTrustStore  <" + PGenMessage.getMessage(119) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLTrustStoreType  <" + PGenMessage.getMessage(120) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLKeyStore  <" + PGenMessage.getMessage(121) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLKeyStoreType  <" + PGenMessage.getMessage(122) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLVersion  <" + PGenMessage.getMessage(123) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLCipherSuites  <" + PGenMessage.getMessage(124) + "> (" + PGenMessage.getMessage(62) + " )");
   System.err.println();

   System.err.println("   -dbSSLDistinguishedNameMatch  <TRUE | FALSE> (" + PGenMessage.getMessage(125) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
   System.err.println();

   System.err.println("   -initACLCacheSize  <" + PGenMessage.getMessage(139) + "> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -jdbcPoolCfg <TRUE | FALSE> (" + PGenMessage.getMessage(140) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -jdbcPoolType  <" + PGenMessage.getMessage(141) + "> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -jdbcPoolSubType  <JDBC pool sub type> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -jdbcPoolPrefix  <" + PGenMessage.getMessage(142) + "> (" + PGenMessage.getMessage(86) + " )");
   System.err.println();

   System.err.println("   -allowAdminIdForDBPool <TRUE | FALSE> (" + PGenMessage.getMessage(143) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -trustWASAuth <TRUE | FALSE> (" + PGenMessage.getMessage(144) + ") (" + PGenMessage.getMessage(62) + " " + "FALSE)");
   System.err.println();

   System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + 
      PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
   System.err.println();


   System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
   System.err.println();

   System.err.println();
   // The del section lists only -s, -d and -seeerr, the values processDelete actually uses.
   System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") ");

   System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
   System.err.println();  

   System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + 
      PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
   System.err.println();

   // The last usage entry. -seeerr applies to del as well, because processDelete also calls
   // setSeeErrorsEnabled.
   System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
   System.err.println();
   
} // printUsage

} // class cmbsrvsicm
