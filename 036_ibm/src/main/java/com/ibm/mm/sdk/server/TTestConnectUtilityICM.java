/*
 * Command-line check that a content datastore can be reached with given credentials. It reads
 * option and value pairs into local strings, then requires a server plus both a user id and a
 * password, exiting with status 1 otherwise. It then builds a DKDatastoreICM, using the config
 * string if one was given, and calls connect, disconnect and destroy in that order. Any exception
 * prints a failure banner, the message and the stack trace, and exits with status 1.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;

public class TTestConnectUtilityICM
{
    public static void main(String [] args)
    {

    	// The subsystem is set before any datastore object is created.
    	DKEnvironment.setSubSystem(1);
    	// An empty string stands for an option that was not given; connectInfo is passed to
    	// connect as is, even when empty.
    	String server = new String("");
    	String userName = new String("");
    	String passwd = new String("");
    	String configString = new String("");
    	String connectInfo = new String("");
    	String key = "";

    	// Presence is tracked apart from the value, so "-password ''" still counts as supplied.
    	boolean userNameFound = false;
    	boolean passwdFound = false;

    	if (args.length == 0)
    	{
    		printUsage();
    		System.exit (1);
    	}

    	// Arguments not starting with "-" and unknown options are skipped without error; a
    	// repeated option keeps its last value.
    	for ( int i = 0; i < args.length; i++ )
    	{
    		String parm = args[i];
    		if ( parm.startsWith("-") )
    		{
    			if ( parm.equals("-h") )
    			{
    				printUsage();
    				System.exit (1);
    			}
    			else if ( parm.equals("-server") )
    			{
    				// An option in the last position has no value, e.g. "-server X -userid" sets
    				// server to "X", then finds -userid at the last index and exits.
    				if (i == args.length - 1)
    				{
    					System.err.println(PGenMessage.getMessage(43));
    					System.exit(1);
    				}
    				// The pre-increment consumes the value, so a value such as "-h" is taken as
    				// data and not parsed as an option.
    				server = args[++i];
    			}

    			else if ( parm.equals("-userid") )
    			{
    				if (i == args.length - 1)
    				{
    					System.err.println(PGenMessage.getMessage(43));
    					System.exit(1);
    				}
    				userName = args[++i];
    				userNameFound = true;
    			}

    			else if ( parm.equals("-password") )
    			{
    				if (i == args.length - 1)
    				{
    					System.err.println(PGenMessage.getMessage(43));
    					System.exit(1);
    				}
    				passwd = args[++i];
    				passwdFound = true;
    			}

    			else if ( parm.equals("-connectString") )
    			{
    				if (i == args.length - 1)
    				{
    					System.err.println(PGenMessage.getMessage(43));
    					System.exit(1);
    				}
    				connectInfo = args[++i];
    			}

    			else if ( parm.equals("-configString") )
    			{
    				if (i == args.length - 1)
    				{
    					System.err.println(PGenMessage.getMessage(43));
    					System.exit(1);
    				}
    				configString = args[++i];
    			}
    		}
    	}

    	try
    	{
    		if ( server.equals("") )
    		{
    			System.out.println(PGenMessage.getMessage(78));

    			System.exit(1);
    		}
    		// Both flags must be set; either one alone is rejected.
    		if ( !(userNameFound && passwdFound) )
    		{
    			System.out.println(PGenMessage.getMessage(74));
    			System.exit(1);
    		}
    		System.out.println("*** Begin test connect/disconnect **** ");

    		DKDatastoreICM dsICM = null;
    		// The constructor is chosen by whether a config string was given.
    		if (configString.equals("") )
    		{
    			dsICM = new DKDatastoreICM();
    		}
    		else
    		{
    			dsICM = new DKDatastoreICM(configString);
    		}

    		System.out.println("connecting to datastore");

    		// If connect throws, disconnect and destroy are skipped and control goes to the catch
    		// block.
    		dsICM.connect(server, userName, passwd, connectInfo);

    		System.out.println("connect successful - user " + userName + " dsName " + server);

    		dsICM.disconnect();

    		System.out.println("datastore disconnected");

    		// Destroy runs only after a successful disconnect.
    		dsICM.destroy();

    		System.out.println("*** Test connect/disconnect successful **** ");

    	}
    	catch (Exception e)
    	{
    		System.out.println("*** Test connect/disconnect unsuccessful **** ");
    		System.out.println(e.getMessage());
    		e.printStackTrace();
    		System.exit(1);
    	}

    }


    /**
     * Usage goes to standard error; each caller exits with status 1 right after.
     */
    private static void printUsage()
    {
    	 System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.server.TTestConnectUtilityICM ");
   	     System.err.println(" "+ PGenMessage.getMessage(57));
   	     System.err.println();
   	     System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
   	     System.err.println();
   	     System.err.println();
   	     System.err.println(" -server  <" + PGenMessage.getMessage(48) + ">");
   	     System.err.println();
   	     System.err.println();
   	     System.err.println(" -userid  <userid>");
   	     System.err.println();
   	     System.err.println();
   	     System.err.println(" -password  <password>");
   	     System.err.println();
   	     System.err.println();
   	     System.err.println(" -connectString  <connect string>");
   	     System.err.println();
   	     System.err.println();
   	     System.err.println(" -configString  <configuration string>");
   	     System.err.println();

    }

    private static final String copyright =
         "\n\nLicensed Materials - Property of IBM\n" +
         "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
         "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
	         "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
	         "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
         "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
         "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
