/*
 * Command-line tool that adds, updates or deletes entries in a key=value file named
 * cmbcmenv.properties, found in the directory given by -d or else the current directory. main
 * reads the flags into local strings and checks that both an action (-a add, update or del) and a
 * configuration type (-c) were given. It then calls one static process method, chosen by type and
 * action, and gives it the file path and the parsed value. Add methods append a key only when it
 * is absent. Update and delete methods buffer every line, validate the lines they keep, then
 * truncate and rewrite the file. The LDAP type works on a 21-line block that starts at the
 * CMCOMMON_LDAP key, and each method returns whether its key was found, which main turns into an
 * error when -seeerr is TRUE.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.Normalizer;
import java.util.StringTokenizer;

/**
 * All members are static and each process method opens, reads and closes the file itself, so no
 * state is shared between calls. processAddLDAP and processUpdateLDAP are public, so code outside
 * this class can call them. Those callers must pass the credential already transformed, because
 * these methods write the value exactly as given.
 */
public class cmbcmenv implements PGenMessageId {

    /**
     * Exits with status 1 on an empty argument list, -h, a value flag with no value, a missing -a
     * or -c, a failed LDAP input check or any exception. Otherwise it returns normally, and the
     * JVM then ends with status 0. That includes runs where -seeerr FALSE hides an add on an
     * existing key or an update or delete on a missing one.
     */
    public static void main(String[] args) {

        // Runs before any argument is examined, so it also applies when the run only prints usage.
        DKEnvironment.setSubSystem(1);

        // Option values start empty. An empty -p, -url, -workingdir or -baselogpath is still
        // written to the file as an empty value, because only the LDAP branch checks its inputs
        // for emptiness.
        String configurationDirectory = new String ("");
        String URL = new String ("");
        String szSearchFilterModFrom = new String ("");
        String workingDir = new String ("");
        String szAttrMappingTableFrom = new String ("");
        String baseLogPath = new String ("");
        String action = new String ("");

        String bRelPath2 = new String ("TRUE");
        String configType = new String ("");
        // Directory of the properties file. The full path is built later as dir plus the fixed
        // file name, so with no -d the tool works on ./cmbcmenv.properties, relative to the JVM's
        // working directory.
        String dir = new String (".");

        // LDAP defaults used when the matching flag is absent. The three enable switches hold the
        // words enabled or disabled, which are written to the file as they are, not TRUE or FALSE.
        String ldapEnabled = new String("enabled");
        String ldapDatasourcesEnabled = new String("disabled");
        String ldapUserAuthEnabled = new String("disabled");
        String ldapFactory = new String ("com.sun.jndi.ldap.LdapCtxFactory");
        String ldapServerType = new String ("STANDARD_LDAP");
        String ldapUrl = new String ("");
        String ldapRef = new String ("ignore");
        String ldapAuth = new String ("simple");
        String ldapUid = new String ("");
        String ldapCred = new String ("");
        String ldapRootDn = new String ("");
        String ldapSrchScope = new String ("SUBTREE_SCOPE");
        String ldapProtocol = new String ("none");
        String ldapAuthAttr = new String ("");
        // Default port 389. Because this default is non-empty, the ACTIVE_DIRECTORY port check in
        // the LDAP branch only fails when -ldapport is given an explicit empty string.
        String ldapPort = new String ("389");
        String ldapDescAttr = new String ("DN");
        String ldapSslKeyring = new String ("none");
        // Default cipher list, a space-separated string written as one value. printUsage prints
        // the same text literally, so a change here must be repeated there by hand.
        String ldapSslCiphers = new String ("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
        String ldapSslPwd = new String ("none");
        // No flag sets these two values; they only reach processUpdateLDAP. processAddLDAP writes
        // the same two numbers as fixed text instead.
        String ldapMaxRecords = "3000";
        String ldapServerTimeout = "15";

        String print_msg = "";

        // The leading slash makes dir plus this name a path inside dir. No flag changes the file
        // name.
        String s_cmbcmenv = "/" + "cmbcmenv.properties";

        // 1 means an outcome contrary to the action is raised as an exception. -seeerr with any
        // value other than exactly TRUE sets it to 0.
        int nSeeErr = 1;
        // Both default to false, so a relativePath or logRelativePath write stores FALSE unless
        // the matching flag is given exactly as TRUE.
        boolean bRelPath = false;
        boolean bLogRelPath = false;

        // With no arguments at all, usage goes to stderr and the process exits with status 1
        // before any file is touched.
        if (args.length == 0) {
            printUsage();
            System.exit(1);
        }

        // Single pass over args. Each recognised value flag consumes the next element through ++i,
        // so the loop steps past it. That value is taken as is even if it starts with '-': for -p
        // -d x the configuration directory becomes -d, and x is then ignored. Elements without a
        // leading '-' and unknown flags are skipped without a message. A repeated flag overwrites
        // the earlier value, so -d a -d b uses b.
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-")) {
                // -h prints usage and exits 1 at once. Flags before it were parsed but are
                // discarded, and flags after it are never read.
                if (args[i].equals("-h")) {
                    printUsage();
                    System.exit(1);
                } else if (args[i].equals("-a")) {
                    // A value flag in the last position has nothing to consume. Message 43 goes to
                    // stderr and the run ends with status 1, and every value flag below repeats
                    // this guard.
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Action word, later compared case-insensitively with add, del and update.
                        // An empty value counts as missing.
                        action = args[++i];
                    }
                } else if (args[i].equals("-c")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Configuration type, compared case-insensitively later. It selects which
                        // key or block the run edits.
                        configType = args[++i];
                    }
                } else if (args[i].equals("-relpath")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Only the exact, case-sensitive string TRUE sets the flag. true, yes or 1
                        // all give false without a warning.
                        if (args[++i].equals("TRUE")) {
                            bRelPath = true;
                        } else {
                            bRelPath = false;
                        }
                    }
                } else if (args[i].equals("-logrelpath")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        if (args[++i].equals("TRUE")) {
                            bLogRelPath = true;
                        } else {
                            bLogRelPath = false;
                        }
                    }
                } else if (args[i].equals("-workingdir")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Working directory value for the workingDir type. Backslashes in it are
                        // doubled by the workingDir add and update methods before writing.
                        workingDir = args[++i];
                    }
                } else if (args[i].equals("-baselogpath")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Base log path for the baseLogPath type. Its backslashes are doubled the
                        // same way when written.
                        baseLogPath = args[++i];
                    }
                } else if (args[i].equals("-p")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Configuration directory for the fileSystem type. processAdd and
                        // processUpdate double its backslashes before writing CMCFGDIR.
                        configurationDirectory = args[++i];
                    }
                }
                else if (args[i].equals("-url")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // URL for the URL type. It is written exactly as given, with no backslash
                        // escaping, unlike the path types.
                        URL = args[++i];
                    }
                }
                else if (args[i].equals("-ldapenabled")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // The TRUE/FALSE flag is turned here into the word stored in the file:
                        // TRUE gives enabled and any other value gives disabled. The two flags
                        // that follow use the same mapping.
                        if (args[++i].equals("TRUE")) {
                            ldapEnabled = "enabled";
                        } else {
                            ldapEnabled = "disabled";
                        }
                    }
                }
                else if (args[i].equals("-ldapdatasourcesenabled")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        if (args[++i].equals("TRUE")) {
                            ldapDatasourcesEnabled = "enabled";
                        } else {
                            ldapDatasourcesEnabled = "disabled";
                        }
                    }
                }
                else if (args[i].equals("-ldapuserauthenabled")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        if (args[++i].equals("TRUE")) {
                            ldapUserAuthEnabled = "enabled";
                        } else {
                            ldapUserAuthEnabled = "disabled";
                        }
                    }
                }
                else if (args[i].equals("-ldapfactory")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapFactory = args[++i];
                    }
                }
                else if (args[i].equals("-ldapstype")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Server type is free text. Only the exact value ACTIVE_DIRECTORY gets
                        // special treatment, namely the port check in the LDAP branch.
                        ldapServerType = args[++i];
                    }
                }
                else if (args[i].equals("-ldapurl")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapUrl = args[++i];
                    }
                }
                else if (args[i].equals("-ldapref")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapRef = args[++i];
                    }
                }
                else if (args[i].equals("-ldapauth")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapAuth = args[++i];
                    }
                }
                else if (args[i].equals("-ldapuid")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapUid = args[++i];
                    }
                }
                else if (args[i].equals("-ldapcred")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // The plain credential is kept only in this local. The LDAP branch
                        // transforms it before any process method sees it.
                        ldapCred = args[++i];
                    }
                }
                else if (args[i].equals("-ldaprootdn")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapRootDn = args[++i];
                    }
                }
                else if (args[i].equals("-ldapsrchscope")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapSrchScope = args[++i];
                    }
                }
                else if (args[i].equals("-ldapprotocol")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapProtocol = args[++i];
                    }
                }
                else if (args[i].equals("-ldapauthattr")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapAuthAttr = args[++i];
                    }
                }
                else if (args[i].equals("-ldapport")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapPort = args[++i];
                    }
                }
                else if (args[i].equals("-ldapdescattr")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapDescAttr = args[++i];
                    }
                }
                else if (args[i].equals("-ldapsslkeyring")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapSslKeyring = args[++i];
                    }
                }
                else if (args[i].equals("-ldapsslpwd")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        ldapSslPwd = args[++i];
                    }
                }
                else if (args[i].equals("-ldapsslcphrs")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // One argument carries the whole list, so several cipher names must be
                        // quoted by the shell to arrive as one element.
                        ldapSslCiphers = args[++i];
                    }
                }
                else if (args[i].equals("-seeerr")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // TRUE keeps the default of raising contrary outcomes; any other value
                        // turns them into a silent normal exit. The file is left unchanged in
                        // those cases either way.
                        if (args[++i].equals("TRUE")) {
                            nSeeErr = 1;
                        } else {
                            nSeeErr = 0;
                        }
                    }
                }
                else if (args[i].equals("-d")) {
                    if (i == args.length - 1) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // Replaces the default ".". The directory is not checked here, and a path
                        // containing control characters is rejected later by validateString inside
                        // the process method.
                        dir = args[++i];
                    }
                }
            }  //args[i].startsWith("-");
        }

        // Everything from here runs inside one try. An exception from a process method or from
        // validateString is printed and ends the run with status 1.
        try {
            // The path is validated inside each process method rather than here, so a bad -d value
            // is reported only after the action and type checks pass.
            String file = dir + s_cmbcmenv;
            // Missing -a is checked before -c, so a run lacking both reports only message 41.
            // These two exits print to stdout, unlike the flag errors above, which use stderr.
            if (action.equals("")) {
                System.out.println(PGenMessage.getMessage(41));
                System.exit(1);
            }

            if (configType.equals("")) {
                System.out.println(PGenMessage.getMessage(42));
                System.exit(1);
            }

            // b receives each process method's found flag. Its meaning depends on the action: true
            // signals a problem for add, false signals a problem for update and del.
            boolean b = false;
            Object props =null;
            cmbcmenv c = null;
            String userid="";
            String pwd="";
            int nlsKey = 0;

            // Opening parenthesis. With the closing one added at the LDAP call sites, it wraps the
            // transformed credential, so a transformed value R is written as (R).
            String pass = "(";

            // Type and action are matched case-insensitively, so -c FILESYSTEM -a ADD selects this
            // branch. Any action other than add, del or update raises message 38.
            if (configType.equalsIgnoreCase("fileSystem")) {
                if (action.equalsIgnoreCase("add")) {
                    // processAdd returns true when CMCFGDIR already existed and nothing was
                    // written. With -seeerr TRUE that becomes message 40.
                    b = processAdd(file, configurationDirectory);
                    if (b == true)  {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(40));
                        }
                    }
                } else if (action.equalsIgnoreCase("del")) {
                    // Delete and update return false when the key is absent and the file was not
                    // rewritten, which becomes message 37 with -seeerr TRUE. A missing file throws
                    // from inside the method whatever -seeerr says.
                    b = processDelete(file, configurationDirectory);
                    if (b == false) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(37));
                        }
                    }
                } else if(action.equalsIgnoreCase("update")) {
                    b = processUpdate(file,configurationDirectory);
                    if (b == false) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(37));
                        }
                    }
                } else {
                    throw new Exception(PGenMessage.getMessage(38));
                }
            }
            else if (configType.equalsIgnoreCase("relativePath")) {
                if (action.equalsIgnoreCase("add")) {
                    // The relativePath branch writes CMRELATIVEPATH as TRUE or FALSE from the
                    // parsed -relpath flag. It uses the same found/not-found rules as the
                    // fileSystem branch.
                    b = processAddRelPath(file, bRelPath);
                    if (b == true) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(40));
                        }
                    }
                } else if (action.equalsIgnoreCase("del")) {
                    b = processDeleteRelPath(file, bRelPath);
                    if (b == false) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(37));
                        }
                    }
                } else if(action.equalsIgnoreCase("update")) {
                    b = processUpdateRelPath(file,bRelPath);
                    if (b == false) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(37));
                        }
                    }
                } else {
                    throw new Exception(PGenMessage.getMessage(38));
                }
            }
            else if (configType.equalsIgnoreCase("workingDir")) {
                if(action.equalsIgnoreCase("add")) {
                    // The workingDir branch edits the key CMWorkingDirectory with the -workingdir
                    // value. An add on an existing key raises message 40, and an update or delete
                    // on a missing key raises 37.
                    b = processWorkingDirAdd(file,workingDir);
                    if(b==true) { if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(40)); }
                }
                else if(action.equalsIgnoreCase("del")) {
                    b = processWorkingDirDelete(file,workingDir);
                    if(b==false) { if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else if(action.equalsIgnoreCase("update")) {
                    b = processWorkingDirUpdate(file,workingDir);
                    if(b==false) { if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else throw new Exception(PGenMessage.getMessage(38));
            }
            else if (configType.equalsIgnoreCase("baseLogPath")) {
                if(action.equalsIgnoreCase("add")) {
                    // The baseLogPath branch edits CMBASELOGPATH with the -baselogpath value and
                    // uses the same outcome rules.
                    b = processBaseLogPathAdd(file,baseLogPath);
                    if(b==true) {   if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(40)); }
                }
                else if(action.equalsIgnoreCase("del")) {
                    b = processBaseLogPathDelete(file,baseLogPath);
                    if(b==false) {   if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else if(action.equalsIgnoreCase("update")) {
                    b = processBaseLogPathUpdate(file,baseLogPath);
                    if(b==false) {   if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else throw new Exception(PGenMessage.getMessage(38));
            }
            else if (configType.equalsIgnoreCase("logRelativePath")) {
                if(action.equalsIgnoreCase("add")) {
                    // The logRelativePath branch edits CMLOGRELATIVEPATH with TRUE or FALSE from
                    // -logrelpath.
                    b = processAddLogRelPath(file,bLogRelPath);
                    if(b==true) {   if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(40)); }
                }
                else if(action.equalsIgnoreCase("del")) {
                    b = processDeleteLogRelPath(file,bLogRelPath);
                    if(b==false) {  if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else if(action.equalsIgnoreCase("update")) {
                    b = processUpdateLogRelPath(file,bLogRelPath);
                    if(b==false) {  if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else throw new Exception(PGenMessage.getMessage(38));
            }
            else if(configType.equalsIgnoreCase("URL")) {
                if(action.equalsIgnoreCase("add")) {
                    // The URL branch edits CMCOMMON_URL with the -url value, unescaped.
                    b = processAddURL(file,URL);
                    if(b==true) {   if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(40)); }
                }
                else if(action.equalsIgnoreCase("del")) {
                    b = processDeleteURL(file,URL);
                    if(b==false) {  if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else if(action.equalsIgnoreCase("update")) {
                    b = processUpdateURL(file,URL);
                    if(b==false) {  if(nSeeErr==1) throw new Exception(PGenMessage.getMessage(37)); }
                }
                else throw new Exception(PGenMessage.getMessage(38));
            }
            else if (configType.equalsIgnoreCase("LDAP")) {
                if (action.equalsIgnoreCase("add")) {
                    // Add requires -ldapurl, -ldapuid, -ldapcred and -ldaprootdn to be non-empty.
                    // Any empty one prints message 87 and exits 1 before the file is opened.
                    if (ldapUrl.equals("") || ldapUid.equals("") || ldapCred.equals("") || ldapRootDn.equals("")) {
                        System.out.println(PGenMessage.getMessage(87));
                        System.exit(1);
                    }
                    // The port check is case-sensitive, so active_directory does not trigger it.
                    // With the 389 default it only fails for an explicit empty -ldapport.
                    if (ldapServerType.equals("ACTIVE_DIRECTORY")) {
                        if (ldapPort.equals("")) {
                            System.out.println(PGenMessage.getMessage(65));
                            System.exit(1);
                        }
                    }
                    PEnDeCrypt pEnDeCrypt = new PEnDeCrypt();
                    PBase64 pBase64 = new PBase64();
                    String cipher = "";
                    // Credential pipeline: the plain value goes through PEnDeCrypt.encrypt, and
                    // that output's bytes, in the platform default charset, go to PBase64.encode.
                    // The result is wrapped in parentheses in the call below and stored under
                    // LDAP_SECURITY_CREDENTIALS.
                    cipher = pEnDeCrypt.encrypt(ldapCred);

                    cipher = pBase64.encode(cipher.getBytes());

                    // Arguments follow processAddLDAP's parameter order, which differs from the
                    // order of the written lines: protocol is passed before the authentication
                    // attribute but written after it. Max records and timeout are not passed
                    // because add writes them as fixed text.
                    b = processAddLDAP(file, ldapEnabled, ldapDatasourcesEnabled, ldapUserAuthEnabled, ldapFactory, ldapServerType, ldapUrl, ldapRef, ldapAuth, ldapUid, pass + cipher + ")", ldapRootDn, ldapSrchScope, ldapProtocol, ldapAuthAttr, ldapPort, ldapDescAttr, ldapSslKeyring, ldapSslPwd, ldapSslCiphers);
                    if (b == true) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(40));
                        }
                    }
                } else if (action.equalsIgnoreCase("del")) {
                    // Delete needs no LDAP flags and no input checks. It removes the CMCOMMON_LDAP
                    // line and the 20 lines after it.
                    b = processDeleteLDAP(file);
                    if (b == false) {
                        if (nSeeErr == 1) {
                            throw new Exception(PGenMessage.getMessage(37));
                        }
                    }
                } else if (action.equalsIgnoreCase("update")) {
                    // Update repeats the add checks, so every update must supply -ldapcred and the
                    // other three values again, even when only one other setting changes.
                    if (ldapUrl.equals("") || ldapUid.equals("") || ldapCred.equals("") || ldapRootDn.equals("")) {
                        System.out.println(PGenMessage.getMessage(87));
                        System.exit(1);
                    }
                    if (ldapServerType.equals("ACTIVE_DIRECTORY")) {
                        if (ldapPort.equals("")) {
                            System.out.println(PGenMessage.getMessage(65));
                            System.exit(1);
                        }
                    }
                    PEnDeCrypt pEnDeCrypt = new PEnDeCrypt();
                    PBase64 pBase64 = new PBase64();
                    String cipher = "";
                    cipher = pEnDeCrypt.encrypt(ldapCred);
                    cipher = pBase64.encode(cipher.getBytes());
                    // Unlike add, update also passes ldapMaxRecords and ldapServerTimeout. In this
                    // run they always hold their initial 3000 and 15, because no flag sets them.
                    b = processUpdateLDAP(file, ldapEnabled, ldapDatasourcesEnabled, ldapUserAuthEnabled, ldapFactory, ldapServerType, ldapUrl, ldapRef, ldapAuth, ldapUid, pass + cipher + ")", ldapRootDn, ldapSrchScope, ldapProtocol, ldapAuthAttr, ldapPort, ldapDescAttr, ldapSslKeyring, ldapSslPwd, ldapSslCiphers, ldapMaxRecords, ldapServerTimeout);
                    if (b == false) {
                        if (nSeeErr == 1) {
                            throw (new Exception(PGenMessage.getMessage(37)));
                        }
                    }
                } else {
                    throw new Exception(PGenMessage.getMessage(38));
                }
            }
            else {
                // A configuration type that matches none of the seven names raises message 39. By
                // then the action has already been checked for presence but not for validity.
                throw new Exception(PGenMessage.getMessage(39));
            }
        } catch (Exception e) {
            // The message goes to stdout and the stack trace to stderr. The System.exit calls
            // inside the try end the process directly and never reach this handler.
            System.out.println(e.getMessage());
            e.printStackTrace();
            System.exit(1);
        }
    }  //main

    /**
     * Returns PBase64.encode of the input's bytes in the platform default charset. No other step
     * is applied, and a null input fails at getBytes.
     */
    public static String encrypt(String toEncrypt) throws Exception {
        String strBase64 = "";
        PBase64 pBase  = new PBase64();
        strBase64 = pBase.encode(toEncrypt.getBytes());
        return strBase64;
    }

    /**
     * Passes the input through PEnDeCrypt.encrypt and returns that result unchanged. It is the
     * same first step main applies to the LDAP credential before encoding.
     */
    public static String udfout(String password64) throws Exception {
        String password = "";
        PEnDeCrypt pEnDeCrypt = new PEnDeCrypt();
        password = pEnDeCrypt.encrypt(password64);
        return password;
    }

    /**
     * Makes sure the file holds a CMCFGDIR line. A missing file is created holding only that line.
     * An existing file is scanned for the first line whose text before the first '=' is exactly
     * CMCFGDIR, and the line is appended only if none is found. It returns true when the key was
     * already present and the file untouched, and false when it wrote the line.
     */
    private static boolean processAdd(String sPropFile, String sConfigDir) throws Exception
    {
        //create file object
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;
        boolean bFound = false;
        String strConfigDir = "";
        // sConfigDir must be non-null because length() is called on it at once. main never passes
        // null, since -p defaults to an empty string.
        int length = sConfigDir.length();

        strConfigDir = sConfigDir;

        StringBuffer strBuff = new StringBuffer(length);
        int cnt = 0;

        if (length > 0) { // count how many backslashes are there , and add extra backslash for each of them
            strBuff.append(sConfigDir);
            // The insert pushes the found backslash one place to the right, so cnt++ plus the
            // loop's own increment step past both copies. For C:\cm the buffer goes from 5 to 6
            // characters and becomes C:\\cm, the escaped form a .properties reader turns back into
            // one backslash. A value with no backslash comes out unchanged.
            for (cnt=0; cnt < strBuff.length(); cnt++) {
                if ('\\'==strBuff.charAt(cnt)) {
                    strBuff.insert(cnt, '\\');
                    cnt++;
                }
            }
            strConfigDir = strBuff.toString();

        }


        // Absent file: createNewFile, then a FileWriter that starts the file empty, so the new
        // file holds exactly the one key line followed by the platform line separator.
        if (!f.exists()) {

            //creating the file
            f.createNewFile();


            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);


            bw.write("CMCFGDIR=" + strConfigDir );

            bw.newLine();
            bw.flush();
            bw.close();
        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The !bFound test comes before readLine, so scanning stops right after the first
            // match. StringTokenizer skips leading delimiters, so a line =CMCFGDIR=x also matches.
            // A line with a leading space, a key followed by a space as in CMCFGDIR =x, a comment
            // such as #CMCFGDIR, or an empty line does not match.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");
                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCFGDIR")) {
                        bFound = true;
                    }
                }
            }
            // The reader is closed before any writer opens the same file, so the read handle is
            // released first.
            br.close();

            if (!bFound)
            {
                // Append mode, given by the second argument true, keeps every existing line. The
                // path string is passed here instead of f, but it names the same file.
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // When cmbclient.endsWithNewLine reports false, a line break is written first so
                // the new key starts its own line. Otherwise a last line ABC=1 without a
                // terminator would become ABC=1CMCFGDIR=....
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMCFGDIR=" + strConfigDir);
                bw.newLine();
                bw.flush();
                bw.close();
            }
        }
        // true means the key was already there and nothing was written; main treats that as the
        // add failing.
        return bFound;
    }


    /**
     * Replaces the value of the first CMCFGDIR line in place and keeps every other line in its
     * original order. It throws when the file does not exist. It returns false without writing
     * when the key is absent, and true after the rewrite. Unlike processAdd it never creates a
     * file or appends a line.
     */
    private static boolean processUpdate(String sPropFile, String sConfigDir) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        // Lines are buffered in a plain array that starts with 100 slots and doubles each time a
        // line would overflow it.
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strConfigDir = "";
        int length = sConfigDir.length();
        int cnt = 0;

        strConfigDir = sConfigDir;

        StringBuffer strBuff = new StringBuffer(length);
        if (length > 0) {
            strBuff.append(sConfigDir);
            for (cnt=0; cnt < strBuff.length(); cnt++) {
                if ('\\'==strBuff.charAt(cnt)) {
                    strBuff.insert(cnt, '\\');
                    cnt++;
                }
            }
            strConfigDir = strBuff.toString();

        }

        // A missing file is reported with messages 35 and 36 around the path. The exception is
        // thrown here, so -seeerr FALSE does not suppress it.
        if(!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // Unlike the add methods, this loop reads to the end of the file even after a match,
            // because every line must be held for the rewrite.
            while ((s=br.readLine()) != null) {
                i++;

                // Growth step: when the 101st line arrives, i is 101 and max becomes 200. The
                // first 100 entries are copied before that line is stored at index 100. The next
                // growth happens at the 201st line, with max 400.
                if(i>max)   {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                // The !bFound guard records only the first CMCFGDIR line. j holds its 1-based
                // position, so its array index is j-1, and later lines with the same key are
                // copied through unchanged.
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCFGDIR")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound)  {
                // Every line that will be written back is checked before new FileWriter(f) empties
                // the file. A kept line with a control character such as a tab makes
                // validateString throw here, and the file is left as it was. The line being
                // replaced is skipped, because its old value is discarded.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                // FileWriter without the append flag empties the file. From here the array is the
                // only copy of the original content.
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                // Lines go back in their original order, each ended by the platform line
                // separator. A file that used another separator, or had no final newline,
                // therefore comes back with uniform line endings.
                for(int k=0; k < i; k++)  {
                    if(k!=j-1)  {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else  {
                        // The replacement line uses the backslash-doubled value computed at the
                        // top, at the same position as the old line.
                        bw.write("CMCFGDIR=" + strConfigDir );
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Removes the first CMCFGDIR line and rewrites the remaining lines in order. It throws when
     * the file is missing, and returns false without writing when no CMCFGDIR line exists. Only
     * the first match is removed; later duplicates stay.
     */
    private static boolean processDelete(String sPropFile, String sConfigDir) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strConfigDir = "";
        int cnt=0;


        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {

            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // Same buffering and first-match recording as processUpdate. The whole file is read
            // because the surviving lines must be written back.
            while ((s=br.readLine()) != null) {
                i++;
                if (i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;
                st = new StringTokenizer(s,"=");

                if (!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCFGDIR")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if (bFound)  {
                //write to the file
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);


                // Skipping index j-1 drops the line. In a four-line file with CMCFGDIR on the
                // second line (j=2), indices 0, 2 and 3 are written, leaving three lines.
                for(int k=0; k < i; k++) {
                    if(k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Add pattern of processAdd applied to the CMRELATIVEPATH key. The value is TRUE or FALSE
     * taken from the boolean, so no escaping step is needed.
     */
    private static boolean processAddRelPath(String sPropFile, boolean bRelPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;

        boolean bFound = false;
        String strRelPath = "";

        // The boolean is turned into the upper-case words TRUE and FALSE, the same spelling main
        // accepts on the command line.
        strRelPath = "FALSE";
        if (true == bRelPath) {
            strRelPath = "TRUE";
        }

        // A missing file is created holding just the CMRELATIVEPATH line.
        if (!f.exists()) {
            //creating the file
            f.createNewFile();

            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);

            bw.write("CMRELATIVEPATH=" + strRelPath);

            bw.newLine();
            bw.flush();
            bw.close();
        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The scan stops at the first line whose key is exactly CMRELATIVEPATH. A lower-case
            // key is not matched, and in that case a second line is appended.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");
                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMRELATIVEPATH")) {
                        bFound = true;
                    }
                }
            }
            br.close();

            if (!bFound) {
                //write to the file
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // Starts a new line when the existing file lacks a trailing line break, so the
                // appended key stays separate.
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMRELATIVEPATH=" + strRelPath);
                bw.newLine();
                bw.flush();
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Update pattern for CMRELATIVEPATH: the first matching line is replaced by TRUE or FALSE and
     * all other lines are kept. It throws on a missing file and returns false without writing when
     * the key is absent.
     */
    private static boolean processUpdateRelPath(String sPropFile, boolean bRelPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strRelPath = "";
        int length = 0;
        int cnt = 0;

        strRelPath = "FALSE";
        if (true == bRelPath) {
            strRelPath = "TRUE";
        }

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        }  else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // Reads every line into the growing array, recording only the first CMRELATIVEPATH
            // position in j.
            while ((s=br.readLine()) != null) {
                i++;

                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }

                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMRELATIVEPATH")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound) {
                // Validation runs on all kept lines before the file is truncated, so a control
                // character in any other line aborts the update with the file intact.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for(int k=0; k < i; k++)  {
                    if (k!=j-1)   {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else   {
                        // Written at the old line's position, so the key keeps its place in the
                        // file.
                        bw.write("CMRELATIVEPATH=" + strRelPath);
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Delete pattern for CMRELATIVEPATH: the first matching line is removed and the rest rewritten
     * in order. It throws on a missing file and returns false without writing when the key is
     * absent.
     */
    private static boolean processDeleteRelPath(String sPropFile, boolean bRelPath2) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strRelPath = "";
        int length = 0;
        int cnt = 0;

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;
                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;
                st = new StringTokenizer(s,"=");

                if (!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMRELATIVEPATH")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound) {
                //write to the file
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);


                // Every index except j-1 is written back, so the file shrinks by exactly one line.
                for(int k=0; k < i; k++) {
                    if(k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Add pattern for the key CMWorkingDirectory, the only mixed-case key here. Matching is
     * case-sensitive, so an existing line spelled CMWORKINGDIRECTORY is not detected and a second
     * line is appended.
     */
    private static boolean processWorkingDirAdd(String sPropFile, String WorkingDir) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;

        boolean bFound = false;
        String strWorkingDir = "";
        int lengthWorkingDir = WorkingDir.length();

        strWorkingDir = WorkingDir;

        StringBuffer strBuff = new StringBuffer(lengthWorkingDir);
        int cnt = 0;

        // Backslash doubling as in processAdd: a value such as D:\work\cm becomes D:\\work\\cm,
        // and an empty value is written as empty.
        if (lengthWorkingDir  > 0) {
            strBuff.append(WorkingDir);
            for (cnt=0; cnt < strBuff.length(); cnt++) {
                if ('\\'==strBuff.charAt(cnt)) {
                    strBuff.insert(cnt, '\\');
                    cnt++;
                }
            }
            strWorkingDir = strBuff.toString();

        }

        // A new file gets only the CMWorkingDirectory line.
        if (!f.exists()) {

            //creating the file
            f.createNewFile();


            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);


            bw.write("CMWorkingDirectory=" + strWorkingDir );

            bw.newLine();
            bw.flush();
            bw.close();
        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The scan stops at the first exact CMWorkingDirectory key.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");
                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMWorkingDirectory")) {
                        bFound = true;
                    }
                }
            }
            br.close();

            if (!bFound) {
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // Keeps the appended key on its own line when the file's last line has no
                // terminator.
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMWorkingDirectory=" + strWorkingDir);
                bw.newLine();
                bw.flush();
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Update pattern for CMWorkingDirectory. The first matching line is replaced with the escaped
     * value and the rest are kept in place; it throws on a missing file and returns false when the
     * key is absent.
     */
    private static boolean processWorkingDirUpdate(String sPropFile, String WorkingDir) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strWorkingDir = "";
        int lengthWorkingDir = WorkingDir.length();
        int cnt = 0;

        strWorkingDir = WorkingDir;

        StringBuffer strBuff = new StringBuffer(lengthWorkingDir);
        // Escaping is done before the file is opened, so an existing-key check never sees the raw
        // value.
        if (lengthWorkingDir > 0) {
            strBuff.append(WorkingDir);
            for (cnt=0; cnt < strBuff.length(); cnt++) {
                if ('\\'==strBuff.charAt(cnt)) {
                    strBuff.insert(cnt, '\\');
                    cnt++;
                }
            }
            strWorkingDir = strBuff.toString();

        }

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        }  else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;

                // Same doubling growth as the other buffered readers: 100, 200, 400 slots.
                if (i > max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }

                a[i-1] = s;
                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMWorkingDirectory")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound) {
                // Kept lines are validated before the truncating FileWriter, so a failing line
                // leaves the file unchanged.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for(int k=0; k < i; k++) {
                    if(k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else  {
                        // The new value takes the old line's position.
                        bw.write("CMWorkingDirectory=" + strWorkingDir );
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Delete pattern for CMWorkingDirectory. The first exact match is removed; it throws on a
     * missing file and returns false when the key is absent.
     */
    private static boolean processWorkingDirDelete(String sPropFile, String WorkingDir) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strWorkingDir = "";
        int cnt = 0;

        if (!f.exists()) {

            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {

            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;
                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;
                st = new StringTokenizer(s,"=");

                if (!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMWorkingDirectory")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if (bFound)   {
                //write to the file
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);


                // Writes all lines except index j-1, leaving one line fewer.
                for (int k=0; k < i; k++) {
                    if (k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Add pattern for CMBASELOGPATH, with backslashes doubled as for the configuration directory.
     * It returns true and writes nothing when the key already exists.
     */
    private static boolean processBaseLogPathAdd(String sPropFile, String BaseLogPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;

        boolean bFound = false;
        String strBaseLogPath = "";
        int lengthBaseLogPath = BaseLogPath.length();
        int cnt = 0;

        strBaseLogPath = BaseLogPath;

        StringBuffer strBuff = new StringBuffer(lengthBaseLogPath);

        // A path such as C:\logs becomes C:\\logs. The loop skips each inserted backslash so it is
        // not doubled again.
        if (lengthBaseLogPath  > 0) {
            strBuff.append(BaseLogPath);
            for (cnt=0; cnt < strBuff.length(); cnt++) {
                if ('\\'==strBuff.charAt(cnt)) {
                    strBuff.insert(cnt, '\\');
                    cnt++;
                }
            }
            strBaseLogPath = strBuff.toString();

        }

        // A new file holds only the CMBASELOGPATH line.
        if (!f.exists()) {
            //creating the file
            f.createNewFile();

            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);


            bw.write("CMBASELOGPATH=" + strBaseLogPath );

            bw.newLine();
            bw.flush();
            bw.close();
        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // First-match scan for the exact key CMBASELOGPATH.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");
                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMBASELOGPATH")) {
                        bFound = true;
                    }
                }
            }
            br.close();

            if (!bFound) {
                //write to the file
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // Line break inserted first when the file does not end with one.
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMBASELOGPATH=" + strBaseLogPath);
                bw.newLine();
                bw.flush();
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Update pattern for CMBASELOGPATH: the escaped value replaces the first matching line and the
     * other lines keep their order. It throws on a missing file and returns false when the key is
     * absent.
     */
    private static boolean processBaseLogPathUpdate(String sPropFile, String BaseLogPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strBaseLogPath = "";
        int lengthBaseLogPath = BaseLogPath.length();
        int cnt = 0;

        strBaseLogPath = BaseLogPath;

        StringBuffer strBuff = new StringBuffer(lengthBaseLogPath);
        if (lengthBaseLogPath > 0) {
            strBuff.append(BaseLogPath);
            for (cnt=0; cnt < strBuff.length(); cnt++) {
                if ('\\'==strBuff.charAt(cnt)) {
                    strBuff.insert(cnt, '\\');
                    cnt++;
                }
            }
            strBaseLogPath = strBuff.toString();

        }

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The full file is buffered, with j marking the first CMBASELOGPATH line.
            while ((s=br.readLine()) != null) {
                i++;

                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }

                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMBASELOGPATH")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound) {
                // Kept lines are checked before the file is emptied.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for(int k=0; k < i; k++) {
                    if(k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else  {
                        // The replacement line is written where the old one stood.
                        bw.write("CMBASELOGPATH=" + strBaseLogPath );
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }


    /**
     * Delete pattern for CMBASELOGPATH. The first exact match is removed and the other lines are
     * rewritten in order.
     */
    private static boolean processBaseLogPathDelete(String sPropFile, String BaseLogPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strBaseLogPath = "";
        int cnt = 0;

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {

            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;
                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;
                st = new StringTokenizer(s,"=");

                if (!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMBASELOGPATH")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if (bFound) {
                //write to the file
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                // Index j-1 is left out, so exactly one line is removed.
                for(int k=0; k < i; k++) {
                    if (k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Add pattern for CMLOGRELATIVEPATH with the value TRUE or FALSE. No escaping is needed.
     */
    private static boolean processAddLogRelPath(String sPropFile, boolean bLogRelPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;

        boolean bFound = false;
        String strLogRelPath = "";

        // Same boolean-to-word mapping as processAddRelPath.
        strLogRelPath = "FALSE";
        if (true == bLogRelPath) {
            strLogRelPath = "TRUE";
        }

        if (!f.exists()) {
            //creating the file
            f.createNewFile();

            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);

            bw.write("CMLOGRELATIVEPATH=" + strLogRelPath);

            bw.newLine();
            bw.flush();
            bw.close();
        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The first exact CMLOGRELATIVEPATH key ends the scan. Because CMRELATIVEPATH is a
            // different token, that key does not count as a match here.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");
                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMLOGRELATIVEPATH")) {
                        bFound = true;
                    }
                }
            }
            br.close();

            if (!bFound) {
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // Adds a separator line break when the last existing line is unterminated.
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMLOGRELATIVEPATH=" + strLogRelPath);
                bw.newLine();
                bw.flush();
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Update pattern for CMLOGRELATIVEPATH: the first matching line is replaced in place, the file
     * must exist, and false is returned without writing when the key is absent.
     */
    private static boolean processUpdateLogRelPath(String sPropFile, boolean bLogRelPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strLogRelPath = "";
        int length = 0;
        int cnt = 0;

        strLogRelPath = "FALSE";
        if (true == bLogRelPath) {
            strLogRelPath = "TRUE";
        }

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {

            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;

                if (i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }

                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMLOGRELATIVEPATH")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if (bFound) {
                // Validation of the kept lines precedes the truncating writer.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for (int k=0; k < i; k++) {
                    if (k!=j-1)   {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else  {
                        // The new TRUE or FALSE line is written at the old position.
                        bw.write("CMLOGRELATIVEPATH=" + strLogRelPath );
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Delete pattern for CMLOGRELATIVEPATH: the first matching line is dropped and the rest
     * rewritten in order.
     */
    private static boolean processDeleteLogRelPath(String sPropFile, boolean bLogRelPath) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strLogRelPath = "";
        int length = 0;
        int cnt = 0;

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {

            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;
                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;
                st = new StringTokenizer(s,"=");

                if (!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMLOGRELATIVEPATH")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if (bFound) {
                // Kept lines are validated before the file is emptied.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);


                // Every index except j-1 is written back.
                for (int k=0; k < i; k++) {
                    if (k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }



    /**
     * Add pattern for CMCOMMON_URL. The value is written exactly as given, with no backslash
     * escaping and no check for emptiness.
     */
    private static boolean processAddURL(String sPropFile, String sURL) throws Exception
    {
        //create file object
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;
        boolean bFound = false;
        String strURL = "";
        int length = 0;

        strURL = sURL;

        // A new file holds just the CMCOMMON_URL line.
        if (!f.exists()) {

            //creating the file
            f.createNewFile();


            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);


            bw.write("CMCOMMON_URL=" + strURL );
            bw.newLine();
            bw.flush();
            bw.close();
        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The token before the first '=' is compared, so a URL value that itself contains '='
            // does not disturb key matching.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");
                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCOMMON_URL")) {
                        bFound = true;
                    }
                }
            }
            br.close();

            if (!bFound)
            {
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // Keeps the new key on its own line when the file's last line lacks a terminator.
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMCOMMON_URL=" + strURL);
                bw.newLine();
                bw.flush();
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Update pattern for CMCOMMON_URL: the first matching line is replaced with the unescaped
     * value and the others are kept. It throws on a missing file and returns false when the key is
     * absent.
     */
    private static boolean processUpdateURL(String sPropFile, String sURL) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strURL = "";
        int cnt = 0;

        strURL = sURL;

        if(!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The whole file is buffered, with j set only for the first CMCOMMON_URL line.
            while ((s=br.readLine()) != null) {
                i++;

                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCOMMON_URL")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound)  {
                // All kept lines are validated before new FileWriter(f) truncates the file.
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for(int k=0; k < i; k++)
                {
                    if(k!=j-1)  {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else  {
                        // The replacement is written at the original line's position.
                        bw.write("CMCOMMON_URL=" + strURL );
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

    /**
     * Delete pattern for CMCOMMON_URL: the first matching line is removed and the remaining lines
     * are rewritten in order.
     */
    private static boolean processDeleteURL(String sPropFile, String sURL) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strURL = "";
        int cnt=0;

        strURL = sURL;

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {

            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            while ((s=br.readLine()) != null) {
                i++;
                if (i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;
                st = new StringTokenizer(s,"=");

                if (!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCOMMON_URL")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if (bFound) {
                //write to the file
                for(int k=0; k < i; k++) if(k!=j-1) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                // All lines except index j-1 are written, one line fewer than read.
                for (int k=0; k < i; k++) {
                    if (k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }



    /**
     * Writes the 21-line LDAP block, starting with CMCOMMON_LDAP, in a fixed order that
     * processUpdateLDAP and processDeleteLDAP depend on. Only the presence of CMCOMMON_LDAP is
     * checked. If it exists, nothing is written and true is returned, even when some LDAP_ keys
     * are missing; if it is absent, the whole block is appended even when some LDAP_ keys already
     * exist elsewhere. The credentials argument is written verbatim.
     */
    public static boolean processAddLDAP(String sPropFile,
                                         String ldapEnabled,
                                         String ldapDatasourcesEnabled,
                                         String ldapUserAuthEnabled,
                                         String ldapFactory,
                                         String ldapServerType,
                                         String ldapProviderUrl,
                                         String ldapRef,
                                         String ldapSecurityAuth,
                                         String ldapSecurityPrincipal,
                                         String ldapSecurityCredentials,
                                         String ldapRootDn,
                                         String ldapSearchScope,
                                         String ldapSecurityProtocol,
                                         String ldapAuthAttr,
                                         String ldapPort,
                                         String ldapDescAttr,
                                         String ldapSslKeyring,
                                         String ldapSslPwd,
                                         String ldapSslCiphers) throws Exception
    {
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s = "";
        StringTokenizer st = null;
        int i = 0;

        boolean bFound = false;

        // A new file is created holding only the 21 block lines.
        if (!f.exists()) {
            //creating the file
            f.createNewFile();

            //write to the file
            fw = new FileWriter(f);
            bw = new BufferedWriter(fw);

            // The write order, not the parameter order, defines the block layout. The
            // authentication attribute is written before the security protocol even though the
            // parameters list them the other way round.
            bw.write("CMCOMMON_LDAP=" + ldapEnabled);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_DATASOURCES=" + ldapDatasourcesEnabled);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_USER_AUTHENTICATION=" + ldapUserAuthEnabled);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_INITIAL_CONTEXT_FACTORY=" + ldapFactory);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SERVER_TYPE=" + ldapServerType);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_PROVIDER_URL=" + ldapProviderUrl);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_REFERRAL=" + ldapRef);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SECURITY_AUTHENTICATION=" + ldapSecurityAuth);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SECURITY_PRINCIPAL=" + ldapSecurityPrincipal);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SECURITY_CREDENTIALS=" + ldapSecurityCredentials);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_ROOT_DN=" + ldapRootDn);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SEARCH_SCOPE=" + ldapSearchScope);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_AUTHENTICATION_ATTRIBUTE=" + ldapAuthAttr);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SECURITY_PROTOCOL=" + ldapSecurityProtocol);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_PORT=" + ldapPort);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_DESC_ATTR=" + ldapDescAttr);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_IBM_SSL_KEYRING=" + ldapSslKeyring);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_IBM_SSL_PASSWORD=" + ldapSslPwd);
            bw.newLine();
            bw.flush();
            bw.write("LDAP_IBM_SSL_CIPHERS=" + ldapSslCiphers);
            bw.newLine();
            bw.flush();
            // Max records and server timeout are fixed here at 3000 and 15, because this method
            // has no parameters for them.
            bw.write("LDAP_MAX_RECORDS=3000");
            bw.newLine();
            bw.flush();
            bw.write("LDAP_SERVER_TIMEOUT=15");
            bw.newLine();
            bw.flush();
            bw.close();

        }
        else {
            //open for read
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // Scanning stops at the first exact CMCOMMON_LDAP key; lines starting with LDAP_ are
            // not considered.
            while (!bFound && (s=br.readLine()) != null) {
                i++;
                st = new StringTokenizer(s,"=");

                if(st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCOMMON_LDAP")) {
                        bFound = true;
                    }
                }
            }
            br.close();

            // Only when CMCOMMON_LDAP is absent is the full block appended after the existing
            // content.
            if (!bFound)
            {
                fw = new FileWriter(sPropFile, true);
                bw = new BufferedWriter(fw);
                // Keeps CMCOMMON_LDAP from joining an unterminated last line, which would break
                // the contiguous block that update and delete expect.
                if (!cmbclient.endsWithNewLine(f)) bw.newLine();

                bw.write("CMCOMMON_LDAP=" + ldapEnabled);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_DATASOURCES=" + ldapDatasourcesEnabled);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_USER_AUTHENTICATION=" + ldapUserAuthEnabled);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_INITIAL_CONTEXT_FACTORY=" + ldapFactory);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_SERVER_TYPE=" + ldapServerType);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_PROVIDER_URL=" + ldapProviderUrl);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_REFERRAL=" + ldapRef);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_SECURITY_AUTHENTICATION=" + ldapSecurityAuth);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_SECURITY_PRINCIPAL=" + ldapSecurityPrincipal);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_SECURITY_CREDENTIALS=" + ldapSecurityCredentials);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_ROOT_DN=" + ldapRootDn);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_SEARCH_SCOPE=" + ldapSearchScope);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_AUTHENTICATION_ATTRIBUTE=" + ldapAuthAttr);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_SECURITY_PROTOCOL=" + ldapSecurityProtocol);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_PORT=" + ldapPort);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_DESC_ATTR=" + ldapDescAttr);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_IBM_SSL_KEYRING=" + ldapSslKeyring);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_IBM_SSL_PASSWORD=" + ldapSslPwd);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_IBM_SSL_CIPHERS=" + ldapSslCiphers);
                bw.newLine();
                bw.flush();
                bw.write("LDAP_MAX_RECORDS=3000");
                bw.newLine();
                bw.flush();
                // Last of the 21 block lines. update and delete skip exactly this many lines
                // counting from CMCOMMON_LDAP.
                bw.write("LDAP_SERVER_TIMEOUT=15");
                bw.newLine();
                bw.flush();
                bw.close();

            }
        }
        // true means an LDAP block already started somewhere in the file and nothing was added.
        return bFound;
    }

    /**
     * Replaces the LDAP block in place: the CMCOMMON_LDAP line and the 20 lines after it are
     * dropped, and the 21 new lines are written at that position. It relies on the block being
     * contiguous and in the layout processAddLDAP writes, because the following 20 lines are
     * dropped whatever their keys. It throws on a missing file and returns false without writing
     * when CMCOMMON_LDAP is absent.
     */
    public static boolean processUpdateLDAP(String sPropFile,
                                            String ldapEnabled,
                                            String ldapDatasourcesEnabled,
                                            String ldapUserAuthEnabled,
                                            String ldapFactory,
                                            String ldapServerType,
                                            String ldapProviderUrl,
                                            String ldapRef,
                                            String ldapSecurityAuth,
                                            String ldapSecurityPrincipal,
                                            String ldapSecurityCredentials,
                                            String ldapRootDn,
                                            String ldapSearchScope,
                                            String ldapSecurityProtocol,
                                            String ldapAuthAttr,
                                            String ldapPort,
                                            String ldapDescAttr,
                                            String ldapSslKeyring,
                                            String ldapSslPwd,
                                            String ldapSslCiphers,
                                            String ldapMaxRecords,
                                            String ldapServerTimeout) throws Exception
    {

        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strLDAP = "";
        int length = 0;
        int cnt = 0;

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        } else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // Buffers the whole file and records in j the first CMCOMMON_LDAP line's 1-based
            // position.
            while ((s=br.readLine()) != null) {
                i++;

                if(i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }
                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCOMMON_LDAP")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound)  {
                // Only indices outside j-1 to j+19, the 21 lines being replaced, are validated.
                // With CMCOMMON_LDAP on the third line (j=3), indices 2 to 22 are exempt and
                // everything else is checked before truncation.
                for(int k=0; k < i; k++) if(k<j-1 || k>j+19) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for (int k=0; k < i; k++) {
                    // Lines before the block and after it are copied through unchanged, each
                    // validated again as it is written.
                    if (k!=j-1)  {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    }  else  {
                        // skip the old LDAP block and write the new one in its place
                        k+=20;
                        // On entry k is j-1. After k+=20 it is j+19, and the loop's k++ resumes
                        // copying at j+20. Indices j-1 to j+19, 21 lines, are therefore not
                        // copied; if the file ends sooner, the loop simply stops after the new
                        // block.
                        bw.write("CMCOMMON_LDAP=" + ldapEnabled);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_DATASOURCES=" + ldapDatasourcesEnabled);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_USER_AUTHENTICATION=" + ldapUserAuthEnabled);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_INITIAL_CONTEXT_FACTORY=" + ldapFactory);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_SERVER_TYPE=" + ldapServerType);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_PROVIDER_URL=" + ldapProviderUrl);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_REFERRAL=" + ldapRef);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_SECURITY_AUTHENTICATION=" + ldapSecurityAuth);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_SECURITY_PRINCIPAL=" + ldapSecurityPrincipal);
                        bw.newLine();
                        bw.flush();
                        // The credentials value arrives already transformed and parenthesized from
                        // main and is written unchanged.
                        bw.write("LDAP_SECURITY_CREDENTIALS=" + ldapSecurityCredentials);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_ROOT_DN=" + ldapRootDn);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_SEARCH_SCOPE=" + ldapSearchScope);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_AUTHENTICATION_ATTRIBUTE=" + ldapAuthAttr);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_SECURITY_PROTOCOL=" + ldapSecurityProtocol);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_PORT=" + ldapPort);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_DESC_ATTR=" + ldapDescAttr);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_IBM_SSL_KEYRING=" + ldapSslKeyring);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_IBM_SSL_PASSWORD=" + ldapSslPwd);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_IBM_SSL_CIPHERS=" + ldapSslCiphers);
                        bw.newLine();
                        bw.flush();
                        // These two values come from parameters, unlike in processAddLDAP. main
                        // passes 3000 and 15.
                        bw.write("LDAP_MAX_RECORDS=" + ldapMaxRecords);
                        bw.newLine();
                        bw.flush();
                        bw.write("LDAP_SERVER_TIMEOUT=" + ldapServerTimeout);
                        bw.newLine();
                        bw.flush();
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }

// ---------------------------------------------------------------------------
// The entry for LDAP goes over multiple lines in each properties file.
// ---------------------------------------------------------------------------

    private static boolean processDeleteLDAP(String sPropFile) throws Exception
    {
        // Removes the CMCOMMON_LDAP line and the 20 lines after it, the layout processAddLDAP
        // writes, and keeps everything else in order. It throws on a missing file and returns
        // false without writing when CMCOMMON_LDAP is absent.
        File f = new File(validateString(sPropFile, false));

        boolean b = false;
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        String s  = "";
        StringTokenizer st = null;
        int i = 0;
        int j = 0;
        boolean bFound = false;
        int max = 100;
        String a[] = new String[max];
        String tempFile = "";
        String strLDAP = "";
        int length = 0;
        int cnt = 0;

        if (!f.exists()) {
            String m = PGenMessage.getMessage(35);
            m += sPropFile + " ";
            m += PGenMessage.getMessage(36);
            throw new Exception(m);
        }  else {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // The whole file is buffered, with j set at the first CMCOMMON_LDAP line only.
            while ((s=br.readLine()) != null) {
                i++;

                if (i>max) {
                    max+=max;
                    String b3[] = new String[max];
                    for(int n=0; n < i-1; n++) b3[n] = a[n];
                    a = b3;
                }

                a[i-1] = s;

                st = new StringTokenizer(s,"=");
                if(!bFound && st.hasMoreTokens()) {
                    s = st.nextToken();
                    if(s.equals("CMCOMMON_LDAP")) {
                        bFound = true;
                        j=i;
                    }
                }
            }
            br.close();

            if(bFound) {
                // Lines inside the 21-line window are not validated, because they are about to be
                // dropped. All others are checked before the file is truncated.
                for(int k=0; k < i; k++) if(k<j-1 || k>j+19) validateString(a[k], false);
                fw = new FileWriter(f);
                bw = new BufferedWriter(fw);

                for (int k=0; k < i; k++) {
                    // Lines outside the window are written back in their original order.
                    if (k!=j-1) {
                        bw.write(validateString(a[k], false));
                        bw.newLine();
                        bw.flush();
                    } else {
                        // Jumps to j+19, and the loop's increment resumes at j+20. With j=5,
                        // indices 4 through 24 are dropped; a shorter file loses everything from
                        // index 4 to its end.
                        k+=20;
                    }
                }
                bw.close();
            }
        }
        return bFound;
    }


    /**
     * Checks a string for characters 0x00 to 0x1F and for length, and throws an exception built
     * from message 35 plus 134 or 135 when a check fails. On success it returns the input
     * unchanged, not the normalized form. It is used on the properties file path and on every line
     * kept during a rewrite.
     */
    private static String validateString(String filepath, boolean checkdots)
        throws Exception
    {
    	String errMsg = "";
        // NFKC normalization is used only for the checks: compatibility characters are folded
        // before testing, but the caller still gets back the original string.
        String canonPath = Normalizer.normalize(filepath, Normalizer.Form.NFKC);

        // reject control characters
        String rc = canonPath.replaceAll("[" + (char) 0x0 + "-" + (char) 0x1F + "]", "");
        // Every call in this class passes false, so .. sequences are never removed here and a path
        // such as ../cfg passes.
        if (checkdots)
          rc = rc.replace("..", "");
        // A length change means something was stripped. A line A=b, then a tab, then c is 5
        // characters and drops to 4, so it is rejected. CR and LF fall in the same range, but
        // readLine has already removed them from file lines.
        if (canonPath.length() != rc.length())
        {
          errMsg = PGenMessage.getMessage(35) + " "+ PGenMessage.getMessage(134);
          throw new Exception(errMsg);
        }
        
        // The cap is checked after stripping. A string of 32768 characters with no control
        // characters throws message 35 plus 135, while one of 32767 passes.
        if (rc.length() > 32767) 
        {
        	errMsg = PGenMessage.getMessage(35) + " "+ PGenMessage.getMessage(135);
        	throw new Exception(errMsg);
        }

    	// Returns the unnormalized argument, so callers write and open exactly what they passed
    	// in.
    	return filepath;
  }

    /**
     * Prints the help text to stderr, one block for each type and action pair. Flag descriptions
     * come from PGenMessage by number, and the defaults shown in parentheses are literal text that
     * must be changed by hand when main's initial values change.
     */
    private static void printUsage() {
        System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbcmenv ");
        System.err.println(" " + PGenMessage.getMessage(57));
        System.err.println();
        System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
        System.err.println();
        System.err.println();
        // fileSystem add and update both need -p, the directory written as CMCFGDIR.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <fileSystem> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -p <" + PGenMessage.getMessage(81) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")");
        System.err.println();
        // -seeerr appears in every block with default TRUE, which matches nSeeErr starting at 1.
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <fileSystem> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -p <" + PGenMessage.getMessage(81) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")");
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        // fileSystem delete lists no -p, because processDelete removes the key without using a
        // value.
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <fileSystem> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")");
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();

        // relativePath blocks show -relpath for add and update only; delete needs no value.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <relativePath> (" + PGenMessage.getMessage(73) + ")" +
                           " -relpath <TRUE | FALSE>");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")");
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <relativePath> (" + PGenMessage.getMessage(73) + ")" +
                           " -relpath <TRUE | FALSE>");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <relativePath> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();

        // logRelativePath blocks mirror the relativePath ones, using -logrelpath.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <logRelativePath> (" + PGenMessage.getMessage(73) + ")" +
                           " -logrelpath <TRUE | FALSE>");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <logRelativePath> (" + PGenMessage.getMessage(73) + ")" +
                           " -logrelpath <TRUE | FALSE>");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <logRelativePath> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();

        // workingDir blocks show -workingdir for add and update; the delete block omits it.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <workingDir> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -workingdir <" + PGenMessage.getMessage(16) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <workingDir> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -workingdir <" + PGenMessage.getMessage(16) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <workingDir> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();

        // baseLogPath blocks show -baselogpath for add and update.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <baseLogPath> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -baselogpath <" + PGenMessage.getMessage(16) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <baseLogPath> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -baselogpath <" + PGenMessage.getMessage(16) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <baseLogPath> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();

        // URL blocks show -url for add and update.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <URL> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -url <" + PGenMessage.getMessage(17) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <URL> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -url <" + PGenMessage.getMessage(17) + ">");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <URL> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();

        // LDAP add lists every -ldap flag with the defaults main assigns. -ldapurl, -ldapuid,
        // -ldapcred and -ldaprootdn show no default, because main refuses an empty value for them.
        System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") -c <LDAP> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -ldapenabled <TRUE | FALSE> (" + PGenMessage.getMessage(82) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println("   -ldapdatasourcesenabled <TRUE | FALSE> (" + PGenMessage.getMessage(83) + " (" + PGenMessage.getMessage(62) + " FALSE))");
        System.err.println();
        System.err.println("   -ldapuserauthenabled <TRUE | FALSE> (" + PGenMessage.getMessage(84) + " (" + PGenMessage.getMessage(62) + " FALSE))");
        System.err.println();
        System.err.println("   -ldapfactory <" + PGenMessage.getMessage(18) + "> (" + PGenMessage.getMessage(62) + " com.sun.jndi.ldap.LdapCtxFactory)");
        System.err.println();
        // Only ACTIVE_DIRECTORY changes behaviour in main, through the port check. Any other text
        // is written to the file unchanged.
        System.err.println("   -ldapstype <ACTIVE_DIRECTORY | STANDARD_LDAP> (" + PGenMessage.getMessage(19) + " (" + PGenMessage.getMessage(62) + " STANDARD_LDAP))");
        System.err.println();
        System.err.println("   -ldapurl < " + PGenMessage.getMessage(85) + ">");
        System.err.println();
        System.err.println("   -ldapref <follow | ignore> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " ignore))");
        System.err.println();
        System.err.println("   -ldapauth <simple> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " simple))");
        System.err.println();
        System.err.println("   -ldapuid <" + PGenMessage.getMessage(22) + "> ");
        System.err.println();
        System.err.println("   -ldapcred <" + PGenMessage.getMessage(23) + "> ");
        System.err.println();
        System.err.println("   -ldaprootdn <" + PGenMessage.getMessage(24) + "> ");
        System.err.println();
        System.err.println("   -ldapsrchscope <SUBTREE_SCOPE | ONELEVEL_SCOPE> (" + PGenMessage.getMessage(25) + " (" + PGenMessage.getMessage(62) + " SUBTREE_SCOPE))");
        System.err.println();
        System.err.println("   -ldapprotocol <none> (" + PGenMessage.getMessage(26) + " (" + PGenMessage.getMessage(62) + " none))");
        System.err.println();
        System.err.println("   -ldapauthattr <" + PGenMessage.getMessage(27) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapport <" + PGenMessage.getMessage(28) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapdescattr <" + PGenMessage.getMessage(29) + "> " + "(" + PGenMessage.getMessage(62) + " DN)");
        System.err.println();
        System.err.println("   -ldapsslkeyring <" + PGenMessage.getMessage(30) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapsslpwd <" + PGenMessage.getMessage(31) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        // The printed cipher default is a literal copy of the string in main.
        System.err.println("   -ldapsslcphrs <" + PGenMessage.getMessage(32) + "> " + "(" + PGenMessage.getMessage(62) +
                           " TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        // LDAP update lists the same flags as add, because main applies the same required-value
        // checks to both.
        System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") -c <LDAP> (" + PGenMessage.getMessage(73) + ")");
        System.err.println("   -ldapenabled <TRUE | FALSE> (" + PGenMessage.getMessage(82) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println("   -ldapdatasourcesenabled <TRUE | FALSE> (" + PGenMessage.getMessage(83) + " (" + PGenMessage.getMessage(62) + " FALSE))");
        System.err.println();
        System.err.println("   -ldapuserauthenabled <TRUE | FALSE> (" + PGenMessage.getMessage(84) + " (" + PGenMessage.getMessage(62) + " FALSE))");
        System.err.println();
        System.err.println("   -ldapfactory <" + PGenMessage.getMessage(18) + "> (" + PGenMessage.getMessage(62) + " com.sun.jndi.ldap.LdapCtxFactory)");
        System.err.println();
        System.err.println("   -ldapstype <ACTIVE_DIRECTORY | STANDARD_LDAP> (" + PGenMessage.getMessage(19) + " (" + PGenMessage.getMessage(62) + " STANDARD_LDAP))");
        System.err.println();
        System.err.println("   -ldapurl < " + PGenMessage.getMessage(85) + ">");
        System.err.println();
        System.err.println("   -ldapref <follow | ignore> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " ignore))");
        System.err.println();
        System.err.println("   -ldapauth <simple> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " simple))");
        System.err.println();
        System.err.println("   -ldapuid <" + PGenMessage.getMessage(22) + "> ");
        System.err.println();
        System.err.println("   -ldapcred <" + PGenMessage.getMessage(23) + "> ");
        System.err.println();
        System.err.println("   -ldaprootdn <" + PGenMessage.getMessage(24) + "> ");
        System.err.println();
        System.err.println("   -ldapsrchscope <SUBTREE_SCOPE | ONELEVEL_SCOPE> (" + PGenMessage.getMessage(25) + " (" + PGenMessage.getMessage(62) + " SUBTREE_SCOPE))");
        System.err.println();
        System.err.println("   -ldapprotocol <none> (" + PGenMessage.getMessage(26) + " (" + PGenMessage.getMessage(62) + " none))");
        System.err.println();
        System.err.println("   -ldapauthattr <" + PGenMessage.getMessage(27) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapport <" + PGenMessage.getMessage(28) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapdescattr <" + PGenMessage.getMessage(29) + "> " + "(" + PGenMessage.getMessage(62) + " DN)");
        System.err.println();
        System.err.println("   -ldapsslkeyring <" + PGenMessage.getMessage(30) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapsslpwd <" + PGenMessage.getMessage(31) + "> " + "(" + PGenMessage.getMessage(86) + ")");
        System.err.println();
        System.err.println("   -ldapsslcphrs <" + PGenMessage.getMessage(32) + "> " + "(" + PGenMessage.getMessage(62) +
                           " TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
        System.err.println();
        System.err.println();
        // LDAP delete lists only -d and -seeerr, because processDeleteLDAP takes no LDAP values.
        System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") -c <LDAP> (" + PGenMessage.getMessage(73) + ")");
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " +
                                       PGenMessage.getMessage(46) + ")" );
        System.err.println();
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");

    }

}
