/*
 * Command-line tool that adds or deletes either a context or one named data source through
 * DKImportDataSourcesADLDAPICM. main sets the subsystem, then scans argv once and stores each
 * flag's value in a local string initialised to a default. After the scan it branches on the -a
 * action into one of four static helpers, each of which creates, configures and uses its own
 * instance. The -c flag selects the context helpers, and otherwise -s must name a data source. All
 * failures end the process with exit status 1, and normal return happens only after a finished add
 * or delete.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

public class cmbadldapicm implements PGenMessageId
{
    private static final String copyright =
        "\n" +
            "\n" +
            "Licensed Materials - Property of Example Vendor\n" +
            "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
            "\n";

    public static void main(String argv[])
    {
        // Omitted flags keep these values: empty action, data source and connection fields,
        // registry "DB2", dbAuth "S", and "F" for context, sso and rs.
        String dataSource = new String ("");
        String schema = new String ("");
        String context = new String("F");
        String action = new String ("");
        String registry = new String ("DB2");
        String dbAuth = new String ("S");
        String sso = new String ("F");
        String rs = new String ("F");
        String host = new String("");
        String port = new String("");
        String rdb = new String("");
        String node = new String("");
        String os = new String("");
        String configName = "";

        // Called before any argument handling, so even a usage-only run reaches it.
        DKEnvironment.setSubSystem(1);
        // Check for valid amount of parms
        if (argv.length == 0)
        {
            // An empty command line prints the usage text and exits with status 1.
            printUsage();
            System.exit(1);
        }

        // A flag with a value consumes it by incrementing i inside the loop, so the value is never
        // taken as a flag. Later occurrences of a flag replace earlier ones, and unmatched tokens,
        // dashed or not, are passed over.
        for (int i = 0; i < argv.length; i++)
        {
            String firstToken = argv[i];

            if (firstToken.startsWith("-"))
            {
                // Matching uses equals, not a prefix test, so "-s", "-sso" and "-schema" never
                // collide.
                if (firstToken.equals("-h"))
                {
                    printUsage();
                    System.exit(1);
                }
                else if (firstToken.equals("-a"))
                {
                    // If this flag is the final token, no value exists; a message is printed and
                    // the process exits rather than reading past argv's end.
                    if (i == argv.length - 1)
                   {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                   }
                   i++;
                    action = argv[i];
                } 
                else if (firstToken.equals("-schema"))
                {
                    if (i == argv.length - 1)
                   {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                   }
                   i++;
                    schema = argv[i];
                } 
              else if (firstToken.equals("-sso"))
                {
                    if (i == argv.length - 1)
                   {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                   }
                   i++;
                    String ssoParm = argv[i];
                   // Case-sensitive: "TRUE" or "T" gives "T", and everything else, "true"
                   // included, gives "F".
                   if (ssoParm.equals("TRUE") || ssoParm.equals("T"))
                        sso = "T";
                   else
                        sso = "F";
                }
                else if (firstToken.equals("-s"))
                {
                    if (i == argv.length - 1)
                   {
                          System.err.println(PGenMessage.getMessage(43));
                          System.exit(1);
                   }
                   i++;
                  dataSource = argv[i];
                }
                else if (firstToken.equals("-c"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   String contextStr = argv[i];
                   // For example "-c T" gives "T" and selects the context helpers, while "-c yes"
                   // gives "F" and selects the data-source helpers.
                   if (contextStr.equals("TRUE") || contextStr.equals("T"))
                       context = "T";
                   else
                       context = "F";
                }
                else if (firstToken.equals("-dbauth"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   String dbauthStr = argv[i];
                   // Only "CLIENT" in exactly that case maps to "C"; every other value maps to
                   // "S".
                   if (dbauthStr.equals("CLIENT"))
                       dbAuth  = "C";
                   else
                       dbAuth = "S";
               }
                else if (firstToken.equals("-rs"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   String rsStr = argv[i];
                   // Same exact-match rule as -sso and -c.
                   if (rsStr.equals("TRUE") || rsStr.equals("T"))
                       rs = "T";
                   else
                       rs = "F";
               }
              else if (firstToken.equals("-host"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   host = argv[i];
               }
              else if (firstToken.equals("-port"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   port = argv[i];
               }
             else if (firstToken.equals("-rdb"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   rdb = argv[i];
               }
                else if (firstToken.equals("-r"))
                {
                  if (i == argv.length - 1)
                  {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                  }
                  i++;
                  // Taken as given, then handed to processAdd as drivertype.
                  registry = argv[i];
                }
                else if (firstToken.equals("-node"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   node = argv[i];
               }
                else if (firstToken.equals("-os"))
                {
                   if (i == argv.length - 1)
                   {
                       System.err.println(PGenMessage.getMessage(43));
                       System.exit(1);
                   }
                   i++;
                   // The rewrite applies only to the exact token "WIN"; other spellings reach
                   // processAdd unchanged.
                   os = argv[i];
                   
                   //we need to change the os string to something the system can understand
                   if (os.equals("WIN"))
                     os = "NT";
               }
            }
        }

    try
    {
        // Without -a the tool stops here, printing to standard output rather than standard error.
        if (action.equals(""))
        {
            System.out.println(PGenMessage.getMessage(41));
            System.exit(1);
        }

    // Case is ignored for the action name, so "add", "ADD" and "Add" all reach this branch.
    if (action.equalsIgnoreCase("add"))
    {
        // A context add ignores -s and every connection flag; "-a add -c TRUE -s X" never reads X.
        if (context.equals("T"))
           processAddContext();
        else
        {
          // A data-source add with no -s value exits here with status 1 before any instance is
          // built.
          if (dataSource.equals(""))
          {
            System.out.println(PGenMessage.getMessage(78));
            System.exit(1);
          }
            // The registry value goes in the drivertype position, and the remaining arguments
            // follow processAdd's parameter order.
            processAdd(dataSource, registry, schema, dbAuth, sso, rs, host, port, rdb, node, os);
        }
    }
    else if (action.equalsIgnoreCase("del"))
    {
        // Delete uses the same context test; a data-source delete needs only -s, and the other
        // parsed flags are unused.
        if (context.equals("T"))
           processDeleteContext();
        else
        {
          if (dataSource.equals(""))
          {
            System.out.println(PGenMessage.getMessage(78));
            System.exit(1);
          }
            processDelete(dataSource);
        }
    }
    else
         throw new Exception(PGenMessage.getMessage(38));
    }
    catch (Exception e)
    {
    // Any failure, including an unknown action, is reported here. main then calls
    // System.exit(1).
    System.out.println(e.getMessage());
    // The message is printed to standard output and the stack trace to standard error.
    e.printStackTrace();
    System.exit(1);
    }
    }
    
    /**
     * Creates a context on a new instance after calling setConfiguration; any exception is handled
     * by main's catch block.
     */
    public static void processAddContext() throws Exception
    {

      DKImportDataSourcesADLDAPICM icmContextCreate = new DKImportDataSourcesADLDAPICM();
      icmContextCreate.setConfiguration("");
      icmContextCreate.createContext();
    }

    /**
     * Forwards all eleven arguments unchanged to a new instance after setConfiguration, with no
     * validation of the connection fields here.
     */
    public static void processAdd(String dataSource, String drivertype, String schema, String dbAuth, String sso, String rs, String host, String port, String rdb, String node, String os) throws Exception
    {
      DKImportDataSourcesADLDAPICM icmCreate = new DKImportDataSourcesADLDAPICM();
      icmCreate.setConfiguration("");
      icmCreate.createDataSource(dataSource, drivertype, schema, dbAuth, sso, rs, host, port, rdb, node, os);
    }
    
    /**
     * Counterpart of processAddContext that calls delContext.
     */
    public static void processDeleteContext() throws Exception
    {

      DKImportDataSourcesADLDAPICM icmContextDel = new DKImportDataSourcesADLDAPICM();
      icmContextDel.setConfiguration("");
      icmContextDel.delContext();
    }

    /**
     * Removes the named data source. The empty-name check happens only in main, not in this
     * helper.
     */
    public static void processDelete(String dataSource) throws Exception
    {

      DKImportDataSourcesADLDAPICM icmDel = new DKImportDataSourcesADLDAPICM();
      icmDel.setConfiguration("");
      icmDel.delDataSource(dataSource);
    }

  /**
   * Prints the help to standard error, context forms first and then the data-source forms of add
   * and del. The defaults shown, FALSE, DB2 and SERVER, line up with main's initial "F", "DB2" and
   * "S".
   */
  private static void printUsage()
  {
        System.err.println(PGenMessage.getMessage(15) + 
                                     " java com.ibm.mm.sdk.util.cmbadldapicm ");
        System.err.println(" "+ PGenMessage.getMessage(57));
        System.err.println();
        System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
        System.err.println();
        System.err.println();
        System.err.println(" -a <" + "add" + ">  (" + PGenMessage.getMessage(72) + ") ");
        System.err.println("   -c <" + "TRUE | FALSE" + ">" + " (" + PGenMessage.getMessage(60) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
        System.err.println();
        System.err.println();
        System.err.println(" -a <" + "del" + ">  (" + PGenMessage.getMessage(72) + ") ");
        System.err.println("   -c <" + "TRUE | FALSE" + ">" + " (" + PGenMessage.getMessage(60) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
        System.err.println();
         System.err.println();
        System.err.println(" -a <" + "add" + ">  (" + PGenMessage.getMessage(72) + ") ");
        System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
      System.err.println();
      System.err.println("   -schema <" + PGenMessage.getMessage(49) + ">");
      System.err.println();
      System.err.println("   -r <DB2>" + " (" + PGenMessage.getMessage(50) + " (" + PGenMessage.getMessage(62) + " " + "DB2))");
      System.err.println();
      System.err.println("   -sso  <" + "TRUE | FALSE" + ">" + " (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
      System.err.println();
      System.err.println("   -dbauth  <" + "CLIENT | SERVER" + ">" + " (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " " + "SERVER))");
      System.err.println();
      System.err.println("   -rs  <" + "TRUE | FALSE" + ">" + " (" + PGenMessage.getMessage(71) + " (" + PGenMessage.getMessage(62) + " " + "FALSE))");
      System.err.println();
      System.err.println("   -host  <" + PGenMessage.getMessage(66) + ">" + " (" + PGenMessage.getMessage(86) + ")");
      System.err.println();
      System.err.println("   -port  <" + PGenMessage.getMessage(67) + ">" + " (" + PGenMessage.getMessage(86) + ")");
      System.err.println();
      System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + ">" + " (" + PGenMessage.getMessage(86) + ")");
      System.err.println();
      System.err.println("   -node  <" + PGenMessage.getMessage(69) + ">" + " (" + PGenMessage.getMessage(86) + ")");
      System.err.println();
      // main also accepts WIN here and rewrites it to NT, though the list does not show it.
      System.err.println("   -os  <NT | MVS | AIX | SUN | LINUX>" + " (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
      System.err.println();
      System.err.println();
      System.err.println(" -a <" + "del" + ">  (" + PGenMessage.getMessage(72) + ") ");
      System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
      System.err.println();
  }
}
