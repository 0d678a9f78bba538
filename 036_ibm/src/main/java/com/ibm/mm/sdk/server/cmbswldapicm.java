/*
 * Parses flag/value pairs from the command line, then creates or deletes either a context or a
 * named data source through DKImportDataSourcesSWLDAPICM. main gathers option strings, requires an
 * action, and picks one of four static helpers based on that action and on -c. Each helper makes
 * its own importer, calls setConfiguration with the -o string first, and then runs the create or
 * delete call. Errors from parsing the action or from the importer are printed and end the process
 * with exit code 1.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

/**
 * Every member is static, so the class acts only as an entry point and no instance is created
 * here.
 */
public class cmbswldapicm
        implements PGenMessageId
{
    private static final String copyright =
            "\n\n"
            + "Licensed Materials - Property of Example Corp\n"
            + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
            + "\n\n";

    // main routine to create and delete content server data sources
  public static void main(String args[])
  {
     // set the subsystem
     DKEnvironment.setSubSystem(1);
     // Options begin at their defaults, and a repeated flag keeps its last value. contextFlag,
     // ssoFlag and runStatsFlag hold T or F, and dbAuthentication holds C for client or S for
     // server.
     String dataSourceName = new String("");
     String schema = new String("");
     String contextFlag = new String("F");
     String action = new String("");
     String repositoryType = new String("DB2");
     String dbAuthentication = new String("S");
     String ssoFlag = new String("F");
     String runStatsFlag = new String("F");
     String hostName = new String("");
     String portNumber = new String("");
     String dbName = new String("");
     String nodeName = new String("");
     String serverOS = new String("");
     // argString holds a flag value before it is mapped to T or F. ldapstring is filled only by -o
     // and is otherwise passed on empty.
     String argString = new String("");
     String ldapstring = "";
     String DataSourceStr = "";

    // print usage if no parameters are entered
     if (args.length == 0)
     {
        printUsage();
        // The non-zero exit code marks a run without arguments as a failure.
        System.exit(1);
     } // end if

     // The scan goes left to right. An argument without a leading '-' that is not consumed as a
     // value is skipped, as is an unknown flag. For example, "x -a del -q" ignores "x" and "-q"
     // and sets action to del.
     for (int i = 0; i < args.length; i++)
     {
       if (args[i].startsWith("-"))
       {
         // -h exits at once with usage and code 1, even when other flags came first.
         if (args[i].equals("-h"))
         {
           printUsage();
           System.exit(1);
         }
         else if (args[i].equals("-a"))
         {
            // Each value-taking flag checks that one more argument exists. If the flag is last,
            // message 43 is printed and the process exits with code 1. Otherwise i is advanced
            // past the value so it is not read as a flag. The value is not checked, so "-schema
            // -s" sets the schema to "-s".
            if (i == (args.length -1))
            {
              System.err.println(PGenMessage.getMessage(43));
              System.exit(1);
            }
            else
            {
              i++;
              action = args[i];
            } // end else
         }
         else if (args[i].equals("-schema"))
         {
            if (i == (args.length -1))
            {
              System.err.println(PGenMessage.getMessage(43));
              System.exit(1);
            }
            else
            {
              i++;
              schema = args[i];
            } // end else
         }
         else if (args[i].equals("-sso"))
         {
            if (i == (args.length -1))
            {
              System.err.println(PGenMessage.getMessage(43));
              System.exit(1);
            }
            else
            {
              i++;
              argString = args[i];

              // TRUE or T gives T, case-sensitive; true, FALSE or anything else gives F.
              if (argString.equals("TRUE") || argString.equals("T"))
                 ssoFlag = "T";
              else
                 ssoFlag = "F";
            } // end else
         }
         else if (args[i].equals("-s"))
         {
           // Matching uses equals on the whole argument, so -s, -schema and -sso are kept apart,
           // as are -r, -rs and -rdb.
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             dataSourceName = args[i];
           } // end else
         }
         else if (args[i].equals("-c"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
            i++;
            argString = args[i];

            // contextFlag becomes T only for TRUE or T, and later decides between context and data
            // source work.
            if (argString.equals("TRUE") || argString.equals("T"))
               contextFlag = "T";
            else
               contextFlag = "F";
           } // end else
         }
         else if (args[i].equals("-dbauth"))
         {
            if (i == (args.length -1))
            {
              System.err.println(PGenMessage.getMessage(43));
              System.exit(1);
            }
            else
            {
              i++;
              // Only the exact string CLIENT gives C; SERVER or any other text gives S, the
              // default.
              if (args[i].equals("CLIENT"))
                 dbAuthentication = "C";
              else
                 dbAuthentication = "S";
            } // end else
         }
         else if (args[i].equals("-rs"))
         {
            if (i == (args.length -1))
            {
              System.err.println(PGenMessage.getMessage(43));
              System.exit(1);
            }
            else
            {
             i++;
             argString = args[i];

             if (argString.equals("TRUE") || argString.equals("T"))
                runStatsFlag = "T";
             else
                runStatsFlag = "F";
            } // end else
         }
         else if (args[i].equals("-host"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             hostName = args[i];
           } // end else
         }
         else if (args[i].equals("-port"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             // The port stays text; no numeric check is made before it reaches createDataSource.
             portNumber = args[i];
           } // end else
         }
         else if (args[i].equals("-rdb"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             dbName = args[i];
           } // end else
         }
         else if (args[i].equals("-r"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             // Replaces the default repository type without checking it against the usage text.
             repositoryType = args[i];
           } // end else
         }
         else if (args[i].equals("-node"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             nodeName = args[i];
           } // end else
         }
         else if (args[i].equals("-os"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
             i++;
             serverOS = args[i];
             // WIN becomes NT, and every other value is kept as typed.
             if (serverOS.equals("WIN"))
                serverOS = "NT";
           } // end else
         }
         else if (args[i].equals("-o"))
         {
           if (i == (args.length -1))
           {
             System.err.println(PGenMessage.getMessage(43));
             System.exit(1);
           }
           else
           {
              i++;
              argString = args[i];
              // The value is wrapped: -o research gives LDAPORG=(research). This string is the
              // configuration for whichever helper runs.
              ldapstring = "LDAPORG=(" + argString + ")";
           } //end else
         }
       } //end if
     } // end for

     try
     {
         // Without -a, message 41 is printed and the process exits with code 1. The action match
         // ignores case, so Add and DEL both work.
         if (action.equals(""))
         {
            System.out.println(PGenMessage.getMessage(41));
            System.exit(1);
         } // end if

         if (action.equalsIgnoreCase("add")) // add a new configuration
         {
            // With -c TRUE, the add works on the context only and the data source options are
            // ignored. Otherwise a data source name is required, and without one message 78 is
            // printed and the process exits with code 1.
            if (contextFlag.equals("T"))
                processAddContext(ldapstring);
            else
            {
               if (dataSourceName.equals(""))
               {
                   System.out.println(PGenMessage.getMessage(78));
                   System.exit(1);
               } // end if

               DataSourceStr = dataSourceName;

               // The arguments are positional Strings in createDataSource's order, so a swap
               // between two of them still compiles.
               processAdd(ldapstring,
                              DataSourceStr,
                              repositoryType,
                              schema,
                              dbAuthentication,
                              ssoFlag,
                              runStatsFlag,
                              hostName,
                              portNumber,
                              dbName,
                              nodeName,
                              serverOS);

            }
         }
         else if (action.equalsIgnoreCase("del")) //delete an existing configuration
         {
            // The context delete uses only the configuration, and the data source delete uses only
            // the name and configuration. Any other options given with del are parsed but unused.
            if (contextFlag.equals("T"))
                processDeleteContext(ldapstring);
            else
            {
               if (dataSourceName.equals(""))
               {
                  System.out.println(PGenMessage.getMessage(78));
                  System.exit(1);
               } // end if

               DataSourceStr = dataSourceName;

               processDelete(ldapstring,
                                 DataSourceStr);
            }
         }
         else throw new Exception(PGenMessage.getMessage(38));
     }
     catch (Exception e)
     {
        // An unknown action and any exception from the import calls end here. The message and
        // stack trace are printed and the process ends with exit code 1.
        System.out.println(e.getMessage());
        e.printStackTrace();
        System.exit(1);
     }
  } //end main

   /**
    * Exceptions from the importer propagate to main's catch block. setConfiguration always
    * precedes the operation, as in every helper here.
    */
   public static void processAddContext(String strConfig)
                                 throws Exception
   {
      DKImportDataSourcesSWLDAPICM dkContext = new DKImportDataSourcesSWLDAPICM();
      dkContext.setConfiguration(strConfig);
      dkContext.createContext();
   }// end processAddContext

   /**
    * Performs no validation of its own; the empty name check exists only in main.
    */
   public static void processAdd(
                           String strConfig,
                           String dataSourceName,
                           String repositoryType,
                           String schema,
                           String dbAuthentication,
                           String ssoFlag,
                           String runStatsFlag,
                           String hostName,
                           String portNumber,
                           String dbName,
                           String nodeName,
                           String serverOS)
                           throws Exception
   {
      DKImportDataSourcesSWLDAPICM dkDataSource = new DKImportDataSourcesSWLDAPICM();
      dkDataSource.setConfiguration(strConfig);

      dkDataSource.createDataSource(dataSourceName,
                                    repositoryType,
                                    schema,
                                    dbAuthentication,
                                    ssoFlag,
                                    runStatsFlag,
                                    hostName,
                                    portNumber,
                                    dbName,
                                    nodeName,
                                    serverOS);
   }// end processAdd

   /**
    * A new importer is built for each call, so no state is shared between runs.
    */
   public static void processDeleteContext(String strConfig)
                                    throws Exception
   {
      DKImportDataSourcesSWLDAPICM dkContext = new DKImportDataSourcesSWLDAPICM();
      dkContext.setConfiguration(strConfig);
      dkContext.delContext();
   }// end processDeleteContext

   /**
    * Deletes the named data source under the given configuration; failures reach main.
    */
   public static void processDelete(String strConfig,
                                    String dataSourceName)
                                    throws Exception
   {
      DKImportDataSourcesSWLDAPICM dkDataSource = new DKImportDataSourcesSWLDAPICM();
      dkDataSource.setConfiguration(strConfig);
      dkDataSource.delDataSource(dataSourceName);
   }// end processDelete


   /**
    * Prints the option list to standard error, with text fetched from PGenMessage by id, and
    * leaves exiting to its callers. The context form of add and del is listed first, then the data
    * source form.
    */
   private static void printUsage()
   {
      System.err.println(PGenMessage.getMessage(15)+" java com.ibm.mm.sdk.util.cmbswldapicm ");
      System.err.println(" "+PGenMessage.getMessage(57));
      System.err.println();
      System.err.println(" -h ("+PGenMessage.getMessage(76)+") ");
      System.err.println();
      System.err.println();
      System.err.println(" -a <add>  ("+PGenMessage.getMessage(72)+") ");
      System.err.println("   -c <TRUE | FALSE> ("+PGenMessage.getMessage(60)+" ("+PGenMessage.getMessage(62)+" FALSE))");
      System.err.println();
      System.err.println("   -o <"+PGenMessage.getMessage(61)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println();
      System.err.println(" -a <del>  ("+PGenMessage.getMessage(72)+") ");
      System.err.println("   -c <TRUE | FALSE> ("+PGenMessage.getMessage(60)+" ("+PGenMessage.getMessage(62)+" FALSE))");
      System.err.println();
      System.err.println("   -o <"+PGenMessage.getMessage(61)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println();
      System.err.println(" -a <add>  ("+PGenMessage.getMessage(72)+") ");
      System.err.println("   -s <"+PGenMessage.getMessage(48)+">");
      System.err.println();
      System.err.println("   -schema <"+PGenMessage.getMessage(49)+">");
      System.err.println();
      System.err.println("   -r <DB2> ("+PGenMessage.getMessage(50)+" ("+PGenMessage.getMessage(62)+" DB2))");
      System.err.println();
      System.err.println("   -sso  <TRUE | FALSE> ("+PGenMessage.getMessage(51)+" ("+PGenMessage.getMessage(62)+" FALSE))");
      System.err.println();
      System.err.println("   -dbauth  <CLIENT | SERVER> ("+PGenMessage.getMessage(51)+" ("+PGenMessage.getMessage(62)+" SERVER))");
      System.err.println();
      System.err.println("   -rs  <TRUE | FALSE> ("+PGenMessage.getMessage(71)+" ("+PGenMessage.getMessage(62)+" FALSE))");
      System.err.println();
      System.err.println("   -host  <"+PGenMessage.getMessage(66)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println("   -port  <"+PGenMessage.getMessage(67)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println("   -rdb  <"+PGenMessage.getMessage(68)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println("   -node  <"+PGenMessage.getMessage(69)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println("   -os  <NT | MVS | AIX | SUN | LINUX> ("+PGenMessage.getMessage(70)+" ("+PGenMessage.getMessage(86)+"))");
      System.err.println();
      System.err.println("   -o <"+PGenMessage.getMessage(61)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
      System.err.println();
      System.err.println(" -a <del>  ("+PGenMessage.getMessage(72)+") ");
      System.err.println("   -s <"+PGenMessage.getMessage(48)+">");
      System.err.println();
      System.err.println("   -o <"+PGenMessage.getMessage(61)+"> ("+PGenMessage.getMessage(86)+")");
      System.err.println();
   }
}
