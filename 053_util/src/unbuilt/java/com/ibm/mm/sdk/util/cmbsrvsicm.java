/*
 * Turns one command line into a single change to the server definitions handled by
 * DKServerConfigMgmtICM. main walks the arguments once and fills one local string per option from
 * fixed defaults. It then requires an action and a server name before it picks a helper.
 * processAdd and processUpdate apply the same conversion rules to build a fresh
 * DKServerConfigDefICM, while processDelete forwards only the name. The class has no mutable
 * fields, so values travel only as method arguments, and each error path handled in main ends in
 * System.exit(1) after a message.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

/**
 * Command-line tool that adds, updates or deletes one server definition through
 * DKServerConfigMgmtICM. main parses the flags into strings that start from fixed defaults. Then
 * one of processAdd, processUpdate or processDelete converts them and makes a single add, update
 * or del call.
 */
public class cmbsrvsicm implements PGenMessageId
{
    private static final String copyright  =

        "\n\n" +
            "Licensed Materials - Property of Example Corp\n" +
            "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
            "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
            "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
            "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
            "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

    /**
     * Parsing and dispatch are two separate phases: the loop only stores text, and almost nothing
     * is converted until a process method runs. The two exceptions are -seeerr, which becomes a
     * boolean here, and -os, where WIN is rewritten. So a malformed number is not noticed until
     * processAdd or processUpdate parses it.
     */
    public static void main(String args[])
    {
        // This runs before any argument is looked at, so the usage text and every message lookup
        // below come after it.
        DKEnvironment.setSubSystem(1);

        // Option values with their defaults

        String serverName = new String("");
        // These initial values are what add and update send for any option left out, and the usage
        // text repeats several of them by hand.
        String repositoryType = new String("DB2");
        // Left empty unless -a supplies a value. An empty action after parsing stops the run with
        // message 41 before any DKServerConfigMgmtICM is constructed.
        String action = new String("");
        // Because the default is "." rather than "", the process methods use the
        // DKServerConfigMgmtICM(String) constructor. The no-argument constructor is reached only
        // when -d is given an explicit empty argument.
        String configFile = new String(".");
        // Sent through setSchemaName by add and update when -sm is left out; the del path never
        // reads it.
        String schemaName = new String("ICMADMIN");
        // Kept as text. processAdd and processUpdate convert it by exact comparison with "TRUE",
        // so this default ends up as setSingleSignOn(false).
        String singleSignOn = new String("FALSE");
        String serverAuthentication = new String("SERVER");
        // Default for -rs. Like single sign-on, it becomes setRemote(false) unless the value is
        // exactly "TRUE".
        String remote = new String("FALSE");
        String hostName = new String("");
        // Kept as text until a process method runs. There the empty string is the case that
        // selects port 0 instead of a parse.
        String portNumber = new String("");
        String remoteDatabase = new String("");
        String nodeName = new String("");
        // Holds the -os value after the WIN to NT rewrite in the loop. No other value is checked
        // against the list that printUsage prints.
        String osType = new String("");
        String jdbcDriver = new String("");
        String jdbcConnectionUrl = new String("");
        String jndiReference = new String("");
        String databaseVersion = new String("");
        // Default for -gmtsysattrts. With it, add and update call setGMTSysAttrTimestamp(false),
        // and the document-routing flag on the next line behaves the same way.
        String gmtSysAttr = new String("FALSE");
        String gmtDocRoutingAttr = new String("FALSE");
        // This default is one of the three spellings the process methods recognize. So without
        // -rmCommType the definition gets the HTTP constant explicitly, not its own initial value.
        String rmCommType = new String("HTTP");
        String rmTrustStore = new String("");
        String rmTrustStoreType = new String("");
        String rmTrustStoreProviderName = new String("");
        String rmTrustMgrAlgorithm = new String("");
        String rmTrustMgrProviderName = new String("");
        String rmKeyStore = new String("");
        String rmKeyStoreType = new String("");
        String rmKeyStoreProviderName = new String("");
        String rmKeyMgrAlgorithm = new String("");
        String rmKeyMgrProviderName = new String("");
        // "FALSE" is one of the two values the process methods act on. With this default they call
        // the certificate-authentication setter with false whenever -rmSSLCertAuth is left out.
        String rmCertAuth = new String("FALSE");
        // CBC protection is the only SSL flag whose default is "TRUE".
        String rmCbcProtection = new String("TRUE");
        // The context protocol and the RNG algorithm on the next line are passed to their setters
        // as plain text, so leaving them out sends empty strings.
        String rmContextProtocol = new String("");
        String rmRngAlgorithm = new String("");
        String rmUseSslForUrl = new String("FALSE");
        // With these empty defaults for the three connection values, add and update send -1 for
        // each one that the command line does not give.
        String rmConnTimeOut = new String("");
        String rmConnPollInterval = new String("");
        String rmConnReadTimeOut = new String("");
        // Default for -dbSSL. Because it is exactly "FALSE", the process methods call
        // setDatabaseSSLConnection(false) unless the option supplies "TRUE" or other text.
        String dbSsl = new String("FALSE");
        // The process methods turn this empty default into SSL port 0. A non-empty value must
        // parse as an int.
        String dbSslPort = new String("");
        String dbSslTrustStore = new String("");
        String dbSslTrustStoreType = new String("");
        String dbSslKeyStore = new String("");
        String dbSslKeyStoreType = new String("");
        String dbSslVersion = new String("");
        String dbSslCipherSuites = new String("");
        // Another tri-state default. It is exactly "FALSE", so the distinguished-name match setter
        // is called with false when the option is omitted.
        String dbSslDistinguishedNameMatch = new String("FALSE");

        String password = new String("TRUE");
        String pSecure = new String("");
        // The only option held as a boolean during parsing, and only -seeerr can change it. It
        // reaches setSeeErrorsEnabled on the manager for all three actions, del included.
        boolean seeErrors = true;

        // Show usage if there are no arguments
        if (0 == args.length)
        {
            // With no arguments at all, the usage text goes to standard error and the exit status
            // is 1.
            printUsage();
            // System.exit does not return, so the parsing loop below never runs over an empty
            // argument array.
            System.exit(1);
        }

        // Parse all tokens on the command line
        for (int i = 0; i < args.length; i++)
        {
            // Each flag is matched by exact, case-sensitive equality. A token starting with "-"
            // that matches no branch falls off the end of the chain and is ignored without a
            // message. If a flag repeats, the later value replaces the earlier one. Values are
            // only used after the loop, so flags may come in any order.
            String token = args[i];

            // if it is not an option, skip it
            if (!token.startsWith("-"))
            {
                // Tokens that do not start with "-" are dropped silently, so a stray word on the
                // command line is not reported.
                continue;
            }
            else if (token.equals("-h"))
            {
                // help requested
                printUsage();
                // -h stops parsing at once, so flags after it are never read, and the exit status
                // is 1 even though help was asked for.
                System.exit(1);
            }
            else if (token.equals("-a"))
            {
                // Every value-taking option has this shape. If the flag is the last token, message
                // 43 goes to standard error and the process exits with status 1. Otherwise the
                // next token is taken as the value even when it starts with "-", so "-s -a" sets
                // the server name to "-a".
                if (i == args.length - 1)
                {
                    // Message 43 is looked up only on this error path. Each value-taking branch
                    // repeats the same check, lookup and exit instead of sharing a helper.
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                // This increment consumes the value; the loop's own increment then steps past it
                // to the next flag.
                i++;
                // Stored exactly as typed, case included. It is matched against add, del and
                // update only after the whole command line has been read.
                action = args[i];
            }
            else if (token.equals("-sso"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Raw text at this point. The boolean is decided later in processAdd or
                // processUpdate, so "-sso yes" passes parsing and is then stored as false.
                singleSignOn = args[i];
            }
            else if (token.equals("-sm"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Replaces the schema default. An explicit empty argument is accepted and sent as
                // an empty schema name.
                schemaName = args[i];
            }
            else if (token.equals("-seeerr"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Only the exact upper-case "TRUE" keeps errors visible. Any other value,
                // including "true" or "yes", turns them off, whereas leaving -seeerr out keeps the
                // default of true.
                if (true == args[i].equals("TRUE"))
                {
                    seeErrors = true;
                }
                else
                {
                    // For example, "-seeerr FALSE" and "-seeerr true" both arrive here and turn
                    // error display off.
                    seeErrors = false;
                }
            }
            else if (token.equals("-s"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // An explicit empty value, as in -s "", survives parsing. It is then refused with
                // message 78, just like a missing -s.
                serverName = args[i];
            }
            else if (token.equals("-dbauth"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The flag is -dbauth while the variable is serverAuthentication, so a search for
                // one name will not find the other.
                serverAuthentication = args[i];
            }
            else if (token.equals("-d"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Any text is accepted here, and nothing in this file checks that it exists. An
                // explicit empty string is the one value that switches the process methods to the
                // no-argument constructor.
                configFile = args[i];
            }
            else if (token.equals("-rs"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Raw -rs text; only an exact "TRUE" later gives setRemote(true).
                remote = args[i];
            }
            else if (token.equals("-host"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Stored as typed. add and update pass it to setHostName without any check.
                hostName = args[i];
            }
            else if (token.equals("-port"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // No numeric check happens here, so "-port abc" is accepted. It fails only when
                // Integer.parseInt runs in a process method, and main's catch then reports it with
                // a stack trace.
                portNumber = args[i];
            }
            else if (token.equals("-rdb"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                remoteDatabase = args[i];
            }
            else if (token.equals("-r"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Any text is accepted for -r and is not compared with the value that printUsage
                // lists.
                repositoryType = args[i];
            }
            else if (token.equals("-node"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The node name is passed to setNodeName unchanged.
                nodeName = args[i];
            }
            else if (token.equals("-os"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Only the exact upper-case "WIN" is rewritten to "NT"; "win" or "Windows" is
                // passed unchanged to setOSType.
                osType = args[i];
                // for allowing user to use 'WIN'
                if (osType.equals("WIN"))
                    osType = "NT";
            }
            else if (token.equals("-jdbcDriver"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The JDBC driver text is passed unchanged to setJDBCDriver by add and update.
                jdbcDriver = args[i];
            }
           else if (token.equals("-jdbcConnectionURL"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // This flag has mixed case, and matching is case-sensitive, so
                // "-jdbcConnectionUrl" would be skipped silently.
                jdbcConnectionUrl = args[i];
            }
            else if (token.equals("-jndiref"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Sent to setJNDIReference unchanged; the default is empty.
                jndiReference = args[i];
                
            }
            else if (token.equals("-dbver"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The database version text goes through unchanged to setDatabaseVersion.
                databaseVersion = args[i];
                
            }
            else if (token.equals("-gmtsysattrts"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Later compared with an exact "TRUE". The default FALSE and any other text both
                // give a false timestamp flag.
                gmtSysAttr = args[i];
                
            }
            else if (token.equals("-gmtdocroutingattrts"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Handled the same way as -gmtsysattrts, for the document-routing timestamp flag.
                gmtDocRoutingAttr = args[i];
                
            }
            else if (token.equals("-rmCommType"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Unlike the action names, this value is matched with case. Only HTTP, HTTPS_ONLY
                // and HTTPS_AVAILABLE in upper case select a communication type.
                rmCommType = args[i];
            }
            else if (token.equals("-rmSSLTrustStore"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // This and the other resource-manager trust-store and key-store values are stored
                // verbatim. They are sent whatever -rmCommType says.
                rmTrustStore = args[i];
            }
            else if (token.equals("-rmSSLTrustStoreType"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmTrustStoreType = args[i];
            }
            else if (token.equals("-rmSSLTrustStoreProviderName"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmTrustStoreProviderName = args[i];
            }
            else if (token.equals("-rmSSLTrustMgrAlgorithm"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmTrustMgrAlgorithm = args[i];
            }
            else if (token.equals("-rmSSLTrustMgrProviderName"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmTrustMgrProviderName = args[i];
            }
            else if (token.equals("-rmSSLKeyStore"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The key-store options mirror the trust-store ones, option for option. Each is an
                // independent string with an empty default.
                rmKeyStore = args[i];
            }
            else if (token.equals("-rmSSLKeyStoreType"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmKeyStoreType = args[i];
            }
            else if (token.equals("-rmSSLKeyStoreProviderName"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmKeyStoreProviderName = args[i];
            }
            else if (token.equals("-rmSSLKeyMgrAlgorithm"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmKeyMgrAlgorithm = args[i];
            }
            else if (token.equals("-rmSSLKeyMgrProviderName"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmKeyMgrProviderName = args[i];
            }
            else if (token.equals("-rmSSLCertAuth"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Raw text. The process methods act only on an exact "TRUE" or "FALSE", so
                // "-rmSSLCertAuth yes" leaves the setter uncalled.
                rmCertAuth = args[i];
            }
            else if (token.equals("-rmSSLCBCProtection"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Overrides the "TRUE" default. An unrecognized value such as "true" means the CBC
                // protection setter is not called at all.
                rmCbcProtection = args[i];
            }
            else if (token.equals("-rmSSLContextProtocol"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                rmContextProtocol = args[i];
            }
            else if (token.equals("-rmSSLRNGAlgorithm"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The RNG algorithm text is stored verbatim and passed to its setter unchanged.
                rmRngAlgorithm = args[i];
            }
            else if (token.equals("-rmUseSSLForURLBasedRetrieves"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Tri-state like the other SSL flags: an exact TRUE or FALSE calls the setter, and
                // other text leaves it uncalled.
                rmUseSslForUrl = args[i];
            }
            else if (token.equals("-rmConnTimeOut"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Stored as text. Long.parseLong in the process methods turns it into a long, so
                // "30000" becomes 30000 and "30s" aborts the action.
                rmConnTimeOut = args[i];
            }
            else if (token.equals("-rmConnPollInterval"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Same long conversion as the connection timeout; an omitted value becomes -1.
                rmConnPollInterval = args[i];
            }
            else if (token.equals("-rmConnReadTimeOut"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The read timeout uses the same conversion again.
                rmConnReadTimeOut = args[i];
            }
            else if (token.equals("-dbSSL"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The database SSL switch, which the process methods handle as a tri-state flag.
                dbSsl = args[i];
            }
            else if (token.equals("-dbSSLPort"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // Parsed later with Integer.parseInt. For example, "50001" gives 50001 and an
                // empty value gives 0.
                dbSslPort = args[i];
            }
            else if (token.equals("-dbSSLTrustStore"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                dbSslTrustStore = args[i];
            }
            else if (token.equals("-dbSSLTrustStoreType"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                dbSslTrustStoreType = args[i];
            }
            else if (token.equals("-dbSSLKeyStore"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                dbSslKeyStore = args[i];
            }
            else if (token.equals("-dbSSLKeyStoreType"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                dbSslKeyStoreType = args[i];
            }
            else if (token.equals("-dbSSLVersion"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The SSL version text is sent to setDatabaseSSLVersion without validation.
                dbSslVersion = args[i];
            }
            else if (token.equals("-dbSSLCipherSuites"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // The cipher-suite list is a single argument token, and any separators inside it
                // are passed through unchanged.
                dbSslCipherSuites = args[i];
            }
            else if (token.equals("-dbSSLDistinguishedNameMatch"))
            {
                if (i == args.length - 1)
                {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                }
                i++;
                // A tri-state flag in the process methods: an exact TRUE or FALSE sets
                // distinguished-name matching, and other text leaves it untouched.
                dbSslDistinguishedNameMatch = args[i];
            }

        }

        // Validation and dispatch both sit inside this try. So the exception raised for an unknown
        // action goes to the same catch as failures inside processAdd, processUpdate or
        // processDelete.
        try
        {
            // The action is checked before the server name, so a command line missing both reports
            // only message 41. Both of these messages go to standard output, while missing-value
            // errors from parsing go to standard error.
            if (action.equals(""))
            {
                System.out.println(PGenMessage.getMessage(41));
                // No usage text follows this message; only message 41 is printed before the exit.
                System.exit(1);
            }
            // A server name is required for every action, del included.
            if (serverName.equals(""))
            {
                // The test is equals(""), so a name made only of spaces passes and reaches the
                // process method.
                System.out.println(PGenMessage.getMessage(78));
                System.exit(1);
            }

            // Action names are compared ignoring case, so "ADD" and "Add" work, but the flags
            // themselves are case-sensitive.
            if (action.equalsIgnoreCase("add"))
            {
                // The argument list is positional and all but one are Strings, so swapping two
                // neighbours still compiles. Keep this order in step with processAdd's parameter
                // list.
                processAdd( configFile, seeErrors, serverName, repositoryType, schemaName,
                	        singleSignOn, serverAuthentication, remote, hostName, portNumber, 
                	        remoteDatabase, nodeName, osType, jdbcDriver, jdbcConnectionUrl, jndiReference, 
                	        databaseVersion, gmtSysAttr, gmtDocRoutingAttr, rmCommType, rmTrustStore, 
                	        rmTrustStoreType, rmTrustStoreProviderName, rmTrustMgrAlgorithm, rmTrustMgrProviderName, 
                	        rmKeyStore, rmKeyStoreType, rmKeyStoreProviderName, rmKeyMgrAlgorithm, rmKeyMgrProviderName,
                	        rmCertAuth, rmCbcProtection, rmContextProtocol, rmRngAlgorithm, rmUseSslForUrl,
                	        rmConnTimeOut, rmConnPollInterval, rmConnReadTimeOut, dbSsl, 
                	        dbSslPort, dbSslTrustStore, dbSslTrustStoreType, dbSslKeyStore, dbSslKeyStoreType, 
                	        dbSslVersion, dbSslCipherSuites, dbSslDistinguishedNameMatch
                	);
            }
            else if (action.equalsIgnoreCase("del"))
            {
                // Delete uses only the config path, seeErrors and the server name. Every other
                // option parsed above is accepted and ignored for this action.
                processDelete( configFile, seeErrors,serverName );
            }
            else if (action.equalsIgnoreCase("update"))
            {
                // Same positional order as processAdd. An option added to main has to be threaded
                // through both calls, both methods and both usage sections.
                processUpdate( configFile, seeErrors, serverName, repositoryType, 
                	           schemaName, singleSignOn, serverAuthentication, remote, 
                	           hostName, portNumber, remoteDatabase, nodeName, 
                	           osType, jdbcDriver, jdbcConnectionUrl, jndiReference, databaseVersion,
                	           gmtSysAttr, gmtDocRoutingAttr, rmCommType, rmTrustStore, 
                	           rmTrustStoreType, rmTrustStoreProviderName, rmTrustMgrAlgorithm, rmTrustMgrProviderName, 
                	           rmKeyStore, rmKeyStoreType, rmKeyStoreProviderName, rmKeyMgrAlgorithm, rmKeyMgrProviderName,
                	           rmCertAuth, rmCbcProtection, rmContextProtocol, rmRngAlgorithm, rmUseSslForUrl, 
                	           rmConnTimeOut, rmConnPollInterval, rmConnReadTimeOut, dbSsl, 
                	           dbSslPort, dbSslTrustStore, dbSslTrustStoreType, dbSslKeyStore, dbSslKeyStoreType, 
                	           dbSslVersion, dbSslCipherSuites, dbSslDistinguishedNameMatch
                	);
            }
            else
            {
                // Any action other than add, del or update (compared ignoring case) lands here.
                // The catch below prints message 38 and a stack trace, and exits with status 1.
                throw new Exception( PGenMessage.getMessage(38) );
            }
        }
        catch (Exception e)
        {
            // Exceptions from processAdd, processUpdate and processDelete end here, including a
            // NumberFormatException from a bad -port or timeout value. The message goes to
            // standard output and the trace to standard error. The process then exits with status
            // 1, as it does for the usage and missing-value paths.
            System.out.println( e.getMessage() );
            e.printStackTrace();
            System.exit(1);
        }

    }

	/**
	 * Builds a new DKServerConfigDefICM from the command-line strings and passes it to add. All
	 * conversions, including the numeric parses that can throw NumberFormatException, run before
	 * runMgmt.add, so a bad number ends the method before add is reached. Two boolean styles are
	 * used. The first group maps anything but "TRUE" to false, and anything but "CLIENT" to server
	 * authentication. The SSL flags call their setter only for exact "TRUE" or "FALSE", and
	 * otherwise leave whatever the new definition already holds.
	 */
	private static void processAdd( String configFile, boolean seeErrors,
									String serverName, String repositoryType, String schemaName,
									String singleSignOn, String serverAuthentication, String remote, 
									String hostName, String portNumber, String remoteDatabase, String nodeName, 
									String osType, String jdbcDriver, String jdbcConnectionUrl, String jndiReference, 
					                String databaseVersion, String gmtSysAttr, String gmtDocRoutingAttr, 
					                String rmCommType, String rmTrustStore, String rmTrustStoreType, 
					                String rmTrustStoreProviderName, String rmTrustMgrAlgorithm, String rmTrustMgrProviderName, 
					                String rmKeyStore, String rmKeyStoreType, String rmKeyStoreProviderName, 
					                String rmKeyMgrAlgorithm, String rmKeyMgrProviderName, String rmCertAuth, String rmCbcProtection, String rmContextProtocol, 
					                String rmRngAlgorithm, String rmUseSslForUrl, String rmConnTimeOut, String rmConnPollInterval, String rmConnReadTimeOut, 
					                String dbSsl, String dbSslPort, String dbSslTrustStore, String dbSslTrustStoreType, String dbSslKeyStore, String dbSslKeyStoreType, 
					                String dbSslVersion, String dbSslCipherSuites, String dbSslDistinguishedNameMatch
	                ) throws Exception
	{
	    // The manager is local to this call, so a run of the tool constructs it once, for this
	    // single add.
	    DKServerConfigMgmtICM runMgmt = null;
	   
	    // The no-argument constructor is used only when -d was given an empty string; main's
	    // default "." takes the other branch.
	    if (configFile.equals(""))
	    {
	        runMgmt = new DKServerConfigMgmtICM();
	    }
	    else
	    {
	        runMgmt = new DKServerConfigMgmtICM(configFile);
	    }	
	    
	    // The flag is set before add so that it governs that call.
	    runMgmt.setSeeErrorsEnabled(seeErrors);
	   
	    // Starts as an empty definition and is filled setter by setter. Any field whose setter is
	    // not reached below keeps what the no-argument DKServerConfigDefICM constructor put there.
	    DKServerConfigDefICM addCfg = null;
	    addCfg = new DKServerConfigDefICM();
	    // Never empty here, because main exits with message 78 before calling this method when -s
	    // is missing or empty.
	    addCfg.setName(serverName);
	    // Either the -r text or main's default, passed without any check.
	    addCfg.setRepositoryType(repositoryType);
	    addCfg.setSchemaName(schemaName);

	    // Exact "TRUE" only; "true" or any other text is stored as false. Remote and both
	    // timestamp flags below follow the same rule.
	    if (singleSignOn.equals("TRUE"))
	    {
	       addCfg.setSingleSignOn(true);
	    } 
	    else
	    {
	       addCfg.setSingleSignOn(false);
	    }
	    
	    // Only the exact "CLIENT" selects client authentication. Every other value, including the
	    // default "SERVER" and lower-case "client", gives server authentication.
	    if (serverAuthentication.equals("CLIENT"))
	    {
	       // The setter takes true for server authentication, so CLIENT is stored as false. For
	       // example, -dbauth CLIENT gives setServerAuthentication(false).
	       addCfg.setServerAuthentication(false);
	    }
	    else
	    {
	       addCfg.setServerAuthentication(true);
	    }
	    
	    // An exact "TRUE" from -rs marks the definition as remote. "FALSE", the default or any
	    // other text clears it.
	    if (remote.equals("TRUE"))
	    {
	       addCfg.setRemote(true);
	    }
	    else
	    {
	       addCfg.setRemote(false);
	    }
	    
		addCfg.setHostName(hostName);
		
		// An empty -port becomes 0. Any other text goes through Integer.parseInt, so "50000" gives
		// 50000, while "50000x" or a value above 2147483647 throws NumberFormatException out to
		// main.
		if (portNumber.equals(""))
		{
			// Integer.parseInt("0") always yields 0, so both branches pass an int to the same
			// setter.
			addCfg.setPortNumber(Integer.parseInt("0"));
		}
		else
		{
			// parseInt accepts a leading sign and no range check is made here. So "-1" is stored
			// as -1 and "+50000" as 50000.
			addCfg.setPortNumber(Integer.parseInt(portNumber));
		}
		
		// These are stored as given with no check here; an omitted host, node, OS or JDBC value is
		// sent as an empty string.
		addCfg.setRemoteDatabase(remoteDatabase);
		addCfg.setNodeName(nodeName);
		// For -os WIN this already holds "NT", because main rewrote it during parsing.
		addCfg.setOSType(osType);
		addCfg.setJDBCDriver(jdbcDriver);
		addCfg.setJDBCConnectionURL(jdbcConnectionUrl);
		addCfg.setJNDIReference(jndiReference);
		addCfg.setDatabaseVersion(databaseVersion);

		if (gmtSysAttr.equals("TRUE"))
		{
			addCfg.setGMTSysAttrTimestamp(true);
		}
		else
		{
			addCfg.setGMTSysAttrTimestamp(false);
		}

		if (gmtDocRoutingAttr.equals("TRUE"))
		{
			addCfg.setGMTDocRoutingAttrTimestamp(true);
		} 
		else
		{
			addCfg.setGMTDocRoutingAttrTimestamp(false);
		}

	    // Only these three exact spellings set the communication type. Any other value, such as
	    // "https_only", leaves the setter uncalled, and the definition keeps its own initial
	    // value. main defaults to "HTTP", so this happens only when -rmCommType is given an
	    // unrecognized value.
	    if (rmCommType.equals("HTTP"))
	    {
	       // Each enum constant is named like the string that selects it, so the three branches
	       // map one to one.
	       addCfg.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTP);
	    }
	    else if (rmCommType.equals("HTTPS_ONLY"))
	    {
	       addCfg.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_ONLY);
	    }
	    else if (rmCommType.equals("HTTPS_AVAILABLE"))
	    {
	       addCfg.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_AVAILABLE);
	    }
	    
	    // The SSL store, manager and provider values are stored as given, and an omitted option
	    // sends an empty string.
	    addCfg.setResourceManagerSSLTrustStore(rmTrustStore);
	    addCfg.setResourceManagerSSLTrustStoreType(rmTrustStoreType);
	    addCfg.setResourceManagerSSLTrustStoreProviderName(rmTrustStoreProviderName);
	    addCfg.setResourceManagerSSLTrustManagerAlgorithm(rmTrustMgrAlgorithm);
	    addCfg.setResourceManagerSSLTrustManagerProviderName(rmTrustMgrProviderName);
	    
	    // The key-store group follows the trust-store group setter for setter. Both groups are set
	    // even when the communication type is HTTP.
	    addCfg.setResourceManagerSSLKeyStore(rmKeyStore);
	    addCfg.setResourceManagerSSLKeyStoreType(rmKeyStoreType);
	    addCfg.setResourceManagerSSLKeyStoreProviderName(rmKeyStoreProviderName);
	    addCfg.setResourceManagerSSLKeyManagerAlgorithm(rmKeyMgrAlgorithm);
	    addCfg.setResourceManagerSSLKeyManagerProviderName(rmKeyMgrProviderName);
	    
        // Unlike the flags above, a value other than exact "TRUE" or "FALSE" calls no setter here,
        // so the definition keeps its initial value. The same rule applies to CBC protection,
        // URL-based SSL, database SSL and distinguished-name matching below.
        if (rmCertAuth.equals("TRUE"))
        {
           addCfg.setResourceManagerSSLCertificateAuthentication(true);
        }
        else if (rmCertAuth.equals("FALSE"))
        {
           addCfg.setResourceManagerSSLCertificateAuthentication(false);
        }
        
        // With main's default "TRUE", the first branch runs unless -rmSSLCBCProtection supplies a
        // different value.
        if (rmCbcProtection.equals("TRUE"))
        {
           addCfg.setResourceManagerSSLCBCProtection(true);
        }
        else if (rmCbcProtection.equals("FALSE"))
        {
           addCfg.setResourceManagerSSLCBCProtection(false);
        }
        
        // The context protocol and the RNG algorithm go to plain text setters, and omitted options
        // send empty strings.
        addCfg.setResourceManagerSSLContextProtocol(rmContextProtocol);
        addCfg.setResourceManagerSSLRandomNumberGeneratorAlgorithm(rmRngAlgorithm);
        
        // An exact "TRUE" enables SSL for URL-based retrieves. With the default "FALSE", the next
        // branch turns it off explicitly.
        if (rmUseSslForUrl.equals("TRUE"))
        {
           addCfg.setUseSSLForURLBasedRetrieves(true);
        }
        else if (rmUseSslForUrl.equals("FALSE"))
        {
           addCfg.setUseSSLForURLBasedRetrieves(false);
        }
        
        // An empty value is passed as -1. Otherwise the text is parsed as a long, so "30000" gives
        // 30000, and non-numeric text throws NumberFormatException before add is called. The poll
        // interval and read timeout below follow the same rule.
        if (rmConnTimeOut.equals(""))
        {
        	addCfg.setResourceManagerConnectionTimeOut(Long.parseLong("-1"));
        }
        else
        {
        	// Long.parseLong does not trim, so " 30000" with a leading space throws. "-5" parses
        	// to -5 because no range is checked here.
        	addCfg.setResourceManagerConnectionTimeOut(Long.parseLong(rmConnTimeOut));
        }
        
        if (rmConnPollInterval.equals(""))
        {
        	addCfg.setResourceManagerConnectionPollInterval(Long.parseLong("-1"));
        }
        else
        {
        	addCfg.setResourceManagerConnectionPollInterval(Long.parseLong(rmConnPollInterval));
        }
        
        if (rmConnReadTimeOut.equals(""))
        {
        	addCfg.setResourceManagerConnectionReadTimeOut(Long.parseLong("-1"));
        }
        else
        {
        	addCfg.setResourceManagerConnectionReadTimeOut(Long.parseLong(rmConnReadTimeOut));
        }
	    
        // The SSL connection flag and the SSL port below are set independently. So -dbSSL TRUE
        // with no -dbSSLPort still sends port 0.
        if (dbSsl.equals("TRUE"))
        {
           addCfg.setDatabaseSSLConnection(true);
        }
        else if (dbSsl.equals("FALSE"))
        {
           addCfg.setDatabaseSSLConnection(false);
        }

		// Same rule as the main port: empty becomes 0, and any other text must parse as an int or
		// the method throws before add.
		if (dbSslPort.equals(""))
		{
			addCfg.setDatabaseSSLPortNumber(Integer.parseInt("0"));
		}
		else
		{
			// For example, "50001" gives 50001, while "5000a" throws NumberFormatException before
			// any later setter or add runs.
			addCfg.setDatabaseSSLPortNumber(Integer.parseInt(dbSslPort));
		}
       
        // The database SSL stores, version and cipher suites are stored as given, and an omitted
        // option sends an empty string.
        addCfg.setDatabaseSSLTrustStore(dbSslTrustStore);
        addCfg.setDatabaseSSLTrustStoreType(dbSslTrustStoreType);
        addCfg.setDatabaseSSLKeyStore(dbSslKeyStore);
        addCfg.setDatabaseSSLKeyStoreType(dbSslKeyStoreType);
        addCfg.setDatabaseSSLVersion(dbSslVersion);
        addCfg.setDatabaseSSLCipherSuites(dbSslCipherSuites);

        // With main's default "FALSE" the else-branch runs, so distinguished-name matching is
        // explicitly off unless the option is TRUE.
        if (dbSslDistinguishedNameMatch.equals("TRUE"))
        {
           addCfg.setDatabaseSSLDistinguishedNameMatch(true);
        }
        else if (dbSslDistinguishedNameMatch.equals("FALSE"))
        {
           addCfg.setDatabaseSSLDistinguishedNameMatch(false);
        }
		
		// The only call that writes anything. It is reached only when every conversion above
		// succeeded.
		runMgmt.add(addCfg);
		
	}

	/**
	 * Mirrors processAdd step for step and builds a fresh definition rather than reading a stored
	 * one. So every field not given on the command line is sent with main's default: omitting -sso
	 * sends single sign-on false, and omitting -rmConnTimeOut sends -1. A change to any conversion
	 * rule has to be made in both methods.
	 */
	private static void processUpdate( String configFile, boolean seeErrors,
										 String serverName, String repositoryType, String schemaName,
										 String singleSignOn, String serverAuthentication,
										 String remote, String hostName, String portNumber,
										 String remoteDatabase, String nodeName, String osType,
										 String jdbcDriver, String jdbcConnectionUrl, String jndiReference, 
						                 String databaseVersion, String gmtSysAttr, String gmtDocRoutingAttr, 
						                 String rmCommType, String rmTrustStore, String rmTrustStoreType, 
						                 String rmTrustStoreProviderName, String rmTrustMgrAlgorithm, String rmTrustMgrProviderName, 
						                 String rmKeyStore, String rmKeyStoreType, String rmKeyStoreProviderName, 
						                 String rmKeyMgrAlgorithm, String rmKeyMgrProviderName, String rmCertAuth, String rmCbcProtection, String rmContextProtocol, 
						                 String rmRngAlgorithm, String rmUseSslForUrl, String rmConnTimeOut, String rmConnPollInterval, String rmConnReadTimeOut, 
						                 String dbSsl, String dbSslPort, String dbSslTrustStore, String dbSslTrustStoreType, String dbSslKeyStore, String dbSslKeyStoreType, 
						                 String dbSslVersion, String dbSslCipherSuites, String dbSslDistinguishedNameMatch
		               ) throws Exception
	{
	    // Manager creation mirrors processAdd. An empty -d value selects the no-argument
	    // constructor, and anything else is passed as the configuration path.
	    DKServerConfigMgmtICM runMgmt = null;
	    if (configFile.equals(""))
	    {
	        runMgmt = new DKServerConfigMgmtICM();
	    }
	    else
	    {
	        runMgmt = new DKServerConfigMgmtICM(configFile);
	    }
	    
		// As in processAdd, this is set before update so that it governs that call.
		runMgmt.setSeeErrorsEnabled(seeErrors);
		
	    DKServerConfigDefICM mdCfg = null;
	    mdCfg = new DKServerConfigDefICM();
	    // As in processAdd, main has already rejected an empty server name before this call.
	    mdCfg.setName(serverName);
	    mdCfg.setRepositoryType(repositoryType);
	    mdCfg.setSchemaName(schemaName);
	    // The same exact "TRUE" test as processAdd. For example, -sso true in lower case stores
	    // false on update as well.
	    if (singleSignOn.equals("TRUE"))
	    {
	       mdCfg.setSingleSignOn(true);
	    } 
	    else
	    {
	       mdCfg.setSingleSignOn(false);
	    }
	    // -dbauth CLIENT gives setServerAuthentication(false); every other value, including the
	    // default, gives true.
	    if (serverAuthentication.equals("CLIENT"))
	    {
	       mdCfg.setServerAuthentication(false);
	    }
	    else
	    {
	       mdCfg.setServerAuthentication(true);
	    }
	    if (remote.equals("TRUE"))
	    {
	       mdCfg.setRemote(true);
	    }
	    else
	    {
	       mdCfg.setRemote(false);
	    }


		mdCfg.setHostName(hostName);

		// Without -port, update sends 0 and not any previously stored port, since nothing is read
		// back first.
		if (portNumber.equals(""))
		{
			mdCfg.setPortNumber(Integer.parseInt("0"));
		}
		else
		{
			mdCfg.setPortNumber(Integer.parseInt(portNumber));
		}

		// From here on, text fields are sent as given, and omitted ones are sent as empty strings.
		mdCfg.setRemoteDatabase(remoteDatabase);
		mdCfg.setNodeName(nodeName);
		mdCfg.setOSType(osType);
		mdCfg.setJDBCDriver(jdbcDriver);
		mdCfg.setJDBCConnectionURL(jdbcConnectionUrl);
		mdCfg.setJNDIReference(jndiReference);
		mdCfg.setDatabaseVersion(databaseVersion);
		
		// Both timestamp flags are written on every update. Each is false unless its option is
		// exactly TRUE.
		if (gmtSysAttr.equals("TRUE"))
		{
			mdCfg.setGMTSysAttrTimestamp(true);
		}
		else
		{
			mdCfg.setGMTSysAttrTimestamp(false);
		}

		if (gmtDocRoutingAttr.equals("TRUE"))
		{
			mdCfg.setGMTDocRoutingAttrTimestamp(true);
		} 
		else
		{
			mdCfg.setGMTDocRoutingAttrTimestamp(false);
		}

	    // An unrecognized -rmCommType leaves this field at the fresh definition's initial value,
	    // and update receives that value.
	    if (rmCommType.equals("HTTP"))
	    {
	       mdCfg.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTP);
	    }
	    else if (rmCommType.equals("HTTPS_ONLY"))
	    {
	       mdCfg.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_ONLY);
	    }
	    else if (rmCommType.equals("HTTPS_AVAILABLE"))
	    {
	       mdCfg.setResourceManagerCommunicationType(DKServerConfigDefICM.DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTPS_AVAILABLE);
	    }
	    
	    mdCfg.setResourceManagerSSLTrustStore(rmTrustStore);
	    mdCfg.setResourceManagerSSLTrustStoreType(rmTrustStoreType);
	    mdCfg.setResourceManagerSSLTrustStoreProviderName(rmTrustStoreProviderName);
	    mdCfg.setResourceManagerSSLTrustManagerAlgorithm(rmTrustMgrAlgorithm);
	    mdCfg.setResourceManagerSSLTrustManagerProviderName(rmTrustMgrProviderName);
	    
	    mdCfg.setResourceManagerSSLKeyStore(rmKeyStore);
	    mdCfg.setResourceManagerSSLKeyStoreType(rmKeyStoreType);
	    mdCfg.setResourceManagerSSLKeyStoreProviderName(rmKeyStoreProviderName);
	    mdCfg.setResourceManagerSSLKeyManagerAlgorithm(rmKeyMgrAlgorithm);
	    mdCfg.setResourceManagerSSLKeyManagerProviderName(rmKeyMgrProviderName);
	    
        // Tri-state handling as in processAdd: TRUE and FALSE set the field, and other text leaves
        // the fresh object's value.
        if (rmCertAuth.equals("TRUE"))
        {
           mdCfg.setResourceManagerSSLCertificateAuthentication(true);
        }
        else if (rmCertAuth.equals("FALSE"))
        {
           mdCfg.setResourceManagerSSLCertificateAuthentication(false);
        }
        
        if (rmCbcProtection.equals("TRUE"))
        {
           mdCfg.setResourceManagerSSLCBCProtection(true);
        }
        else if (rmCbcProtection.equals("FALSE"))
        {
           mdCfg.setResourceManagerSSLCBCProtection(false);
        }
        
        mdCfg.setResourceManagerSSLContextProtocol(rmContextProtocol);
        mdCfg.setResourceManagerSSLRandomNumberGeneratorAlgorithm(rmRngAlgorithm);
        
        if (rmUseSslForUrl.equals("TRUE"))
        {
           mdCfg.setUseSSLForURLBasedRetrieves(true);
        }
        else if (rmUseSslForUrl.equals("FALSE"))
        {
           mdCfg.setUseSSLForURLBasedRetrieves(false);
        }
        
        // Without -rmConnTimeOut, update sends -1. The poll interval and read timeout below work
        // the same way.
        if (rmConnTimeOut.equals(""))
        {
        	mdCfg.setResourceManagerConnectionTimeOut(Long.parseLong("-1"));
        }
        else
        {
        	mdCfg.setResourceManagerConnectionTimeOut(Long.parseLong(rmConnTimeOut));
        }
        
        if (rmConnPollInterval.equals(""))
        {
        	mdCfg.setResourceManagerConnectionPollInterval(Long.parseLong("-1"));
        }
        else
        {
        	mdCfg.setResourceManagerConnectionPollInterval(Long.parseLong(rmConnPollInterval));
        }
        
        if (rmConnReadTimeOut.equals(""))
        {
        	mdCfg.setResourceManagerConnectionReadTimeOut(Long.parseLong("-1"));
        }
        else
        {
        	mdCfg.setResourceManagerConnectionReadTimeOut(Long.parseLong(rmConnReadTimeOut));
        }
	    
        // The database SSL switch follows the same tri-state rule.
        if (dbSsl.equals("TRUE"))
        {
           mdCfg.setDatabaseSSLConnection(true);
        }
        else if (dbSsl.equals("FALSE"))
        {
           mdCfg.setDatabaseSSLConnection(false);
        }

		// An empty value gives 0, and other text must parse as an int, so "abc" throws before
		// update is called.
		if (dbSslPort.equals(""))
		{
			mdCfg.setDatabaseSSLPortNumber(Integer.parseInt("0"));
		}
		else
		{
			mdCfg.setDatabaseSSLPortNumber(Integer.parseInt(dbSslPort));
		}
       
        mdCfg.setDatabaseSSLTrustStore(dbSslTrustStore);
        mdCfg.setDatabaseSSLTrustStoreType(dbSslTrustStoreType);
        mdCfg.setDatabaseSSLKeyStore(dbSslKeyStore);
        mdCfg.setDatabaseSSLKeyStoreType(dbSslKeyStoreType);
        mdCfg.setDatabaseSSLVersion(dbSslVersion);
        mdCfg.setDatabaseSSLCipherSuites(dbSslCipherSuites);

        // The default "FALSE" means update turns distinguished-name matching off unless the option
        // says TRUE.
        if (dbSslDistinguishedNameMatch.equals("TRUE"))
        {
           mdCfg.setDatabaseSSLDistinguishedNameMatch(true);
        }
        else if (dbSslDistinguishedNameMatch.equals("FALSE"))
        {
           mdCfg.setDatabaseSSLDistinguishedNameMatch(false);
        }

		// Reached only after every conversion above succeeded; a NumberFormatException from a port
		// or timeout leaves update uncalled.
		runMgmt.update(mdCfg);
		
	}

	/**
	 * Builds no definition object; only the server name is passed to del, after the seeErrors flag
	 * is set.
	 */
	private static void processDelete(String configFile, boolean seeErrors, String serverName)
	        throws Exception
	{
	    // Built the same way as in processAdd and processUpdate, so the -d rules apply to del as
	    // well.
	    DKServerConfigMgmtICM runMgmt = null;
	    if (configFile.equals(""))
	    {
	        runMgmt = new DKServerConfigMgmtICM();
	    }
	    else
	    {
	        runMgmt = new DKServerConfigMgmtICM(configFile);
	    }
	    
		// Set before del so that the flag governs that call.
		runMgmt.setSeeErrorsEnabled(seeErrors);
		// Any exception from del propagates out of this method to main's catch, which prints it
		// and exits with status 1.
		runMgmt.del( serverName );
	}

	/* Print the usage */
	private static void printUsage()
	{
		// Everything here goes to standard error, and both callers exit with status 1 afterwards.
		// The add, update and del sections list their options separately, so a new option has to
		// be added to each section that applies. The defaults printed here are plain text, such as
		// SERVER for -dbauth and TRUE for -rmSSLCBCProtection. They must be kept in step with the
		// initial values in main by hand.
		System.err.println(PGenMessage
				.getMessage(15)
				+ " java com.ibm.mm.sdk.util.cmbsrvsicm ");
		System.err.println(" " + PGenMessage.getMessage(57));
		System.err.println();

		// -h takes no value. printUsage is reached from it and from an empty command line, and
		// from nowhere else.
		System.err.println(" -h ("
				+ PGenMessage.getMessage(76)
				+ ") ");
		System.err.println();
		System.err.println();
		// The add section begins here. Its entries are printed in a fixed order that differs from
		// the order of the branches in main's parsing loop.
		System.err.println(" -a <add>  ("
				+ PGenMessage.getMessage(72)
				+ ") ");
		System.err.println("   -s <"
				+ PGenMessage.getMessage(48)
				+ ">");
		System.err.println();
		System.err.println("   -sm <"
				+ PGenMessage.getMessage(49)
				+ ">");
		System.err.println();
		// The default shown here is a literal inside this string. main's repositoryType initial
		// value is a separate literal.
		System.err.println("   -r <DB2> ("
				+ PGenMessage.getMessage(50)
				+ " ("
				+ PGenMessage.getMessage(62)
				+ " DB2))");
		System.err.println();
		System.err.println("   -sso  <TRUE | FALSE> ("
				+ PGenMessage.getMessage(51)
				+ " ("
				+ PGenMessage.getMessage(62)
				+ " FALSE))");
		System.err.println();
		System.err.println("   -dbauth  <CLIENT | SERVER> ("
		        + PGenMessage.getMessage(52)
		        + " ("
		        + PGenMessage.getMessage(62)
		        + " SERVER))");
		System.err.println();
		System.err.println("   -rs  <TRUE | FALSE> ("
		        + PGenMessage.getMessage(71)
		        + " ("
		        + PGenMessage.getMessage(62)
		        + " FALSE))");
		System.err.println();
		// The host, port, remote database, node and OS entries append message 86, where most other
		// entries append message 62 with a default.
		System.err.println("   -host  <"
				+ PGenMessage.getMessage(66)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -port  <"
				+ PGenMessage.getMessage(67)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -rdb  <"
				+ PGenMessage.getMessage(68)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -node  <"
				+ PGenMessage.getMessage(69)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		// This list is not enforced: main accepts any -os text and rewrites only WIN.
		System.err.println("   -os  <NT | MVS | AIX | SUN | LINUX | OS400> ("
				+ PGenMessage.getMessage(70)
				+ " ("
				+ PGenMessage.getMessage(86)
				+ "))");
		System.err.println();
		System.err.println("   -jdbcDriver  <"
				+ PGenMessage.getMessage(93)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -jdbcConnectionURL  <"
				+ PGenMessage.getMessage(94)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		// Entries that print message 62 with nothing after it show an empty default, which matches
		// main's empty initial strings.
		System.err.println("   -jndiref  <"
				+ PGenMessage.getMessage(95)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " )");
		System.err.println();
		System.err.println("   -dbver  <"
				+ PGenMessage.getMessage(96)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " )");
		System.err.println();
		System.err.println("   -gmtsysattrts  <"
				+ PGenMessage.getMessage(97)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " FALSE)");
		System.err.println();
		// main still takes the next token as the value for -gmtdocroutingattrts, just as it does
		// for -gmtsysattrts.
		System.err.println("   -gmtdocroutingattrts  ("
				+ PGenMessage.getMessage(62)
				+ " FALSE)");
        System.err.println();
        // These three spellings are the ones the process methods map to enum constants, and they
        // must be typed in upper case.
        System.err.println("   -rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> ("
        		+ PGenMessage.getMessage(62)
        		+ " HTTP)");
        System.err.println();
        System.err.println("   -rmSSLTrustStore  <resource manager SSL trust store> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLTrustStoreType  <resource manager SSL trust store type> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmTrustStoreProviderName  <resource manager SSL trust store provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmTrustMgrAlgorithm  <resource manager SSL trust manager algorithm> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmTrustMgrProviderName  <resource manager SSL trust manager provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmKeyStore  <resource manager SSL key store> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmKeyStoreType  <resource manager SSL key store type> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmKeyStoreProviderName  <resource manager SSL key store provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmKeyMgrAlgorithm  <resource manager SSL key manager algorithm> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmKeyMgrProviderName  <resource manager SSL key manager provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        // FALSE here matches main's rmCertAuth default.
        System.err.println("   -rmSSLCertAuth  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " FALSE)");
        System.err.println();
        System.err.println("   -rmSSLCBCProtection  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " TRUE)");
        System.err.println();
        System.err.println("   -rmSSLContextProtocol  <resource manager SSL Context protocol> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmSSLRNGAlgorithm  <resource manager SSL Random Number Generator Algorithm> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmUseSSLForURLBasedRetrieves  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " FALSE)");
        System.err.println();
        // Printed with an empty default; when the option is left out, the process methods send -1.
        System.err.println("   -rmConnTimeOut  <resource manager connection timeout> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmConnPollInterval  <resource manager connection poll interval> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmConnReadTimeOut  <resource manager connection read timeout> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -dbSSL  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " FALSE)");
        System.err.println();
        // Printed with an empty default; an omitted -dbSSLPort is sent as 0.
        System.err.println("   -dbSSLPort  <database SSL port number> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLTrustStore  <database SSL trust store> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLTrustStoreType  <database SSL trust store type> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLKeyStore  <database SSL key store> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLKeyStoreType  <database SSL key store type> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLVersion  <database SSL version> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLCipherSuites  <database SSL cipher suites> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
		System.err
				.println("   -dbSSLDistinguishedNameMatch  <TRUE | FALSE> ("
						+ PGenMessage
								.getMessage(62)
						+ " FALSE)");
        System.err.println();
        // When -d is left out, main stores ".", not this file name. The name appears only in the
        // printed text.
        System.err.println("   -d  <"
						+ PGenMessage.getMessage(16)
						+ " cmbicmsrvs.ini>"
						+ " ("
						+ PGenMessage.getMessage(62)
						+ " "
						+ PGenMessage.getMessage(46)
						+ ")");
		System.err.println();
		// TRUE here matches main's initial seeErrors value of true.
		System.err
				.println("   -seeerr  <TRUE | FALSE> ("
						+ PGenMessage.getMessage(34)
						+ " ("
						+ PGenMessage.getMessage(62)
						+ " TRUE))");
		System.err.println();
		System.err.println();

		// Update accepts the same options as add, and processUpdate converts them with the same
		// rules.
		System.err.println(" -a <update>  ("
				+ PGenMessage.getMessage(72)
				+ ") ");
		System.err.println("   -s <"
				+ PGenMessage.getMessage(48)
				+ ">");
		System.err.println();
		System.err.println("   -sm <"
				+ PGenMessage.getMessage(49)
				+ ">");
		System.err.println();
		System.err.println("   -r <DB2> ("
				+ PGenMessage.getMessage(50)
				+ " ("
				+ PGenMessage.getMessage(62)
				+ " DB2))");
		System.err.println();
		System.err.println("   -sso  <TRUE | FALSE> ("
				+ PGenMessage.getMessage(51)
				+ " ("
				+ PGenMessage.getMessage(62)
				+ " FALSE))");
		System.err.println();
		System.err.println("   -dbauth  <CLIENT | SERVER> ("
		        + PGenMessage.getMessage(52)
		        + " ("
		        + PGenMessage.getMessage(62)
		        + " SERVER))");
		System.err.println();
		System.err.println("   -rs  <TRUE | FALSE> ("
		        + PGenMessage.getMessage(71)
		        + " ("
		        + PGenMessage.getMessage(62)
		        + " FALSE))");
		System.err.println();
		System.err.println("   -host  <"
				+ PGenMessage.getMessage(66)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -port  <"
				+ PGenMessage.getMessage(67)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -rdb  <"
				+ PGenMessage.getMessage(68)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -node  <"
				+ PGenMessage.getMessage(69)
				+ "> ("
				+ PGenMessage.getMessage(86)
				+ ")");
		System.err.println();
		System.err.println("   -os  <NT | MVS | AIX | SUN | LINUX | OS400> ("
				+ PGenMessage.getMessage(70)
				+ " ("
				+ PGenMessage.getMessage(86)
				+ "))");
		System.err.println();
		// Here the JDBC driver and URL entries append message 62 with an empty default. The add
		// section appends message 86 for the same options.
		System.err.println("   -jdbcDriver  <"
				+ PGenMessage.getMessage(93)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " )");
		System.err.println();
		System.err.println("   -jdbcConnectionURL  <"
				+ PGenMessage.getMessage(94)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " )");
		System.err.println();
		System.err.println("   -jndiref  <"
				+ PGenMessage.getMessage(95)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " )");
		System.err.println();
		System.err.println("   -dbver  <"
				+ PGenMessage.getMessage(96)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " )");
		System.err.println();
		System.err.println("   -gmtsysattrts  <"
				+ PGenMessage.getMessage(97)
				+ "> ("
				+ PGenMessage.getMessage(62)
				+ " FALSE)");
		System.err.println();
		System.err.println("   -gmtdocroutingattrts  ("
				+ PGenMessage.getMessage(62)
				+ " FALSE)");
        System.err.println();
        System.err.println("   -rmCommType  <HTTP | HTTPS_AVAILABLE | HTTPS_ONLY> ("
        		+ PGenMessage.getMessage(62)
        		+ " HTTP)");
        System.err.println();
        System.err.println("   -rmSSLTrustStore  <resource manager SSL trust store> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLTrustStoreType  <resource manager SSL trust store type> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLTrustStoreProviderName  <resource manager SSL trust store provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLTrustMgrAlgorithm  <resource manager SSL trust manager algorithm> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLTrustMgrProviderName  <resource manager SSL trust manager provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLKeyStore  <resource manager SSL key store> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmSSLKeyStoreType  <resource manager SSL key store type> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmSSLKeyStoreProviderName  <resource manager SSL key store provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLKeyMgrAlgorithm  <resource manager SSL key manager algorithm> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLKeyMgrProviderName  <resource manager SSL key manager provider name> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -rmSSLCertAuth  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " FALSE)");
        System.err.println();
        System.err.println("   -rmSSLCBCProtection  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " TRUE)");
        System.err.println();
        System.err.println("   -rmSSLContextProtocol  <resource manager SSL Context protocol> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmSSLRNGAlgorithm  <resource manager SSL Random Number Generator Algorithm> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmUseSSLForURLBasedRetrieves  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " FALSE)");
        System.err.println();
        System.err.println("   -rmConnTimeOut  <resource manager connection timeout> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmConnPollInterval  <resource manager connection poll interval> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -rmConnReadTimeOut  <resource manager connection read timeout> ("
        		+ PGenMessage.getMessage(62)
        		+ "  )");
        System.err.println();
        System.err.println("   -dbSSL  <TRUE | FALSE> ("
        		+ PGenMessage.getMessage(62)
        		+ " FALSE)");
        System.err.println();
        System.err.println("   -dbSSLPort  <database SSL port number> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLTrustStore  <database SSL trust store> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLTrustStoreType  <database SSL trust store type> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLKeyStore  <database SSL key store> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLKeyStoreType  <database SSL key store type> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLVersion  <database SSL version> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
        System.err.println("   -dbSSLCipherSuites  <database SSL cipher suites> ("
        		+ PGenMessage.getMessage(62)
        		+ " )");
        System.err.println();
 		System.err.println("   -dbSSLDistinguishedNameMatch  <TRUE | FALSE> ("
				+ PGenMessage.getMessage(62)
				+ " FALSE)");
        System.err.println();
        System.err.println("   -d  <"
						+ PGenMessage.getMessage(16)
						+ " cmbicmsrvs.ini>"
						+ " ("
						+ PGenMessage.getMessage(62)
						+ " "
						+ PGenMessage.getMessage(46)
						+ ")");
		System.err.println();
		System.err
				.println("   -seeerr  <TRUE | FALSE> ("
						+ PGenMessage.getMessage(34)
						+ " ("
						+ PGenMessage.getMessage(62)
						+ " TRUE))");
		System.err.println();
		System.err.println();

		// The del section lists only -s, -d and -seeerr, the options that processDelete actually
		// receives.
		System.err.println(" -a <del>  ("
				+ PGenMessage.getMessage(72)
				+ ") ");
		System.err.println("   -s <"
				+ PGenMessage.getMessage(48)
				+ ">");
		System.err.println();
		System.err.println("   -d  <"
						+ PGenMessage.getMessage(16)
						+ " cmbicmsrvs.ini>"
						+ " ("
						+ PGenMessage.getMessage(62)
						+ " "
						+ PGenMessage.getMessage(46)
						+ ")");
		System.err.println();
		System.err
				.println("   -seeerr  <TRUE | FALSE> ("
						+ PGenMessage.getMessage(34)
						+ " ("
						+ PGenMessage.getMessage(62)
						+ " TRUE))");
		System.err.println();
	}

}
