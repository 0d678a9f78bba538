/*
 * Command-line tool that adds, updates or deletes a database connection entry through
 * DKServerConfigMgmtICM. main reads flags into locals and the static charset, then dispatches on
 * the -a value to processAdd, processUpdate or processDelete. Each of these builds a
 * DKServerConfigMgmtICM (no-argument constructor for an empty directory, directory constructor
 * otherwise), sets error display and character set, then makes one add, update or delete call.
 * processUpdateUIDPW instead derives the directory from an ini file path and updates only an
 * existing id. All user text comes from PGenMessage by number.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

public class cmbenvicm
	implements PGenMessageId
{
	private final static String copyright = "\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
	"IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
	"Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
	"IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
	"Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Filled only by -c; when -c is absent the empty string is passed unchanged to setCharSetName.
	 */
	private static String charset = "";

	public static void main(String[] args)
	{
		// Runs before any argument handling, so it is in effect before any DKServerConfigMgmtICM
		// is built.
		DKEnvironment.setSubSystem(1);	
		
		String serverName = new String("");
		String userId = new String("");
		String action = new String("");
		String sAction = new String("TRUE");
		// Because dir starts as ".", the directory constructor is used unless -d is given an
		// explicitly empty value.
		String dir = new String(".");
		String password = new String("");
		String sDebug = "";
		// Defaults to on; any -seeerr value except exactly "TRUE" turns it off, so "true" gives
		// false.
		boolean seeError = true;
		
		// With no arguments at all, usage goes to stderr and the process exits with status 1.
		if (args.length == 0)
		{
			printUsage();
			System.exit(1);
		}

		int i;
		// Each flag taking a value first checks that it is not the last argument, then advances i
		// to consume the value. For example, "-a add -s" ends on "-s", so message 43 is printed
		// and the process exits. Unknown flags and arguments without a leading "-" are skipped
		// silently.
		for  (i = 0; i < args.length; i++)
		{
			String arg = args[i];
			
			if (arg.startsWith("-"))
			{
				if (arg.equals("-h"))
				{
					printUsage();
					System.exit(1);
				}
				else if (arg.equals("-a"))
				{
					if(i == args.length - 1)
					{			
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					i++;
					action = args[i];
				}
				else if (arg.equals("-seeerr"))
				{
					if(i == args.length - 1)
						{			
							System.err.println(PGenMessage.getMessage(43));
							System.exit(1);
						}
						i++;
						if (args[i].equals("TRUE"))
							seeError = true;
						else
							seeError = false;
				}
				else if (arg.equals("-s"))
				{
					if(i == args.length - 1)
					{			
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					i++;
					serverName = args[i];
				}
				else if (arg.equals("-u"))
				{
					if(i == args.length - 1)
					{			
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					i++;
					userId = args[i]; 
				}
				else if (arg.equals("-p"))
				{
					if(i == args.length - 1)
					{			
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					i++;
					password = args[i]; 
				}					
				else if (arg.equals("-d"))
				{
					if(i == args.length - 1)
					{			
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					i++;
					dir = args[i]; 
				}else if (arg.equals("-c"))
				{
					if(i == args.length - 1)
					{			
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					i++;
					charset = args[i]; 
				}
			}				
		}
		
		try
		{
			// The exit here happens inside the try, so an omitted -a never reaches the dispatch or
			// the catch.
			if (action.equals(""))
			{			
				System.out.println(PGenMessage.getMessage(41));
				System.exit(1);
			}
			
			// Matching ignores case, so "ADD" works. Delete gets no user or password, so -u and -p
			// are ignored for it. Any other action throws, and the catch below reports it.
			if(action.equalsIgnoreCase("add"))
				processAdd(dir,seeError,serverName,userId,password, charset);
			else if(action.equalsIgnoreCase("del"))
				processDelete(dir,seeError,serverName, charset);
			else if(action.equalsIgnoreCase("update"))
				processUpdate(dir,seeError,serverName,userId,password, charset);
			else
				throw new Exception(PGenMessage.getMessage(38));
		
		}catch(Exception e)
		{
			// A failed action is reported here, and the process exits with status 1.
			System.out.println(e.getMessage());	
			e.printStackTrace();
			System.exit(1);
		}		
	}
	
	
	/**
	 * serverName from -s arrives as conId. Omitted -s, -u or -p arrive as empty strings and are
	 * passed through unchanged.
	 */
	public static void processAdd(String dir,boolean seerr,String conId,String uid,String pw,String charSetName) throws Exception
	{
		
		DKServerConfigMgmtICM sce = null;
		
		if(dir.equals(""))
			sce = new DKServerConfigMgmtICM();
		else
			sce = new DKServerConfigMgmtICM(dir);
		
		sce.setSeeErrorsEnabled(seerr);
		sce.setCharSetName(charSetName);
		sce.addDatabaseConnectId(conId,uid,pw);
	}

	/**
	 * Returns whether conId already existed and updates only in that case. Error display is forced
	 * on, and no character set is applied.
	 */
	public static boolean processUpdateUIDPW(String fileName, String conId,String uid,String pw) throws Exception
	{
		String fileRoot = "";

		String trimedFileName = fileName.trim();

		// strip the separator and "cmbicmenv.ini" to get the directory
		int len = trimedFileName.length();
		// 13 is the length of "cmbicmenv.ini", and cutting 14 also drops the separator. For
		// example, "/opt/cfg/cmbicmenv.ini" (length 22) gives substring(0, 8) = "/opt/cfg". The
		// suffix itself is not checked, so any trimmed path longer than 13 characters loses its
		// last 14. A bare "/cmbicmenv.ini" yields "", which selects the no-argument constructor.
		if ( !trimedFileName.equals("cmbicmenv.ini") && len > 13 )
		{
			fileRoot = trimedFileName.substring(0, len-14);
		}

		DKServerConfigMgmtICM sce = null;

		if (fileRoot.equals(""))
			sce = new DKServerConfigMgmtICM();
		else
		{
			sce = new DKServerConfigMgmtICM(fileRoot);
		}
		// The existence check must come before the update, because the update is skipped when the
		// id is absent.
		boolean ret = sce.hasDatabaseConnectId(conId);

		if (ret)
		{
			sce.setSeeErrorsEnabled(true);
			sce.updateDatabaseConnectId(conId, uid, pw);
		}
		return ret;
	}

	/**
	 * Same construction sequence as processAdd, ending in updateDatabaseConnectId.
	 */
	public static void processUpdate(String dir,boolean seerr,String conId,String uid,String pw,String charSetName) throws Exception
	{
		DKServerConfigMgmtICM sce = null;

		if (dir.equals(""))
			sce = new DKServerConfigMgmtICM();
		else
			sce = new DKServerConfigMgmtICM(dir);

		sce.setSeeErrorsEnabled(seerr);	
		sce.setCharSetName(charSetName);
		sce.updateDatabaseConnectId(conId,uid,pw);						
	}
	
	/**
	 * Unlike add and update, only the connection id is needed to remove the entry.
	 */
	public static void processDelete(String dir,boolean seerr,String conId,String charSetName) throws Exception
	{
		DKServerConfigMgmtICM sce = null;
		
		if(dir.equals(""))
			sce = new DKServerConfigMgmtICM();
		else
			sce = new DKServerConfigMgmtICM(dir);
		
		sce.setSeeErrorsEnabled(seerr);
		sce.setCharSetName(charSetName);
		sce.deleteDatabaseConnectId(conId);					
		
	}	
	
	/**
	 * Prints one block each for add, update and del to stderr. Only option letters and literals
	 * are fixed text; every description is a numbered PGenMessage string.
	 */
	private static void printUsage()
	{
	    System.err.println();		
	    
	    System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbenvicm ");
	    System.err.println(" " + PGenMessage.getMessage(57));
	    System.err.println();
	    System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
	    System.err.println();
	    
	    System.err.println();
	    System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") ");
	    System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");

	    System.err.println();
	    System.err.println("   -u <" + PGenMessage.getMessage(44) + ">");

	    System.err.println();
	    System.err.println("   -p <" + PGenMessage.getMessage(45) + ">");

	    System.err.println();
	    System.err.println( "   -d  <" + PGenMessage.getMessage(16) + " cmbicmenv.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
	    
	    System.err.println();
	    System.err.println("   -seeerr  <TRUE | FALSE> ("+ PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
	
	    System.err.println();
	    System.err.println();
	    System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") ");
	    System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");

	    System.err.println();
	    System.err.println("   -u <" + PGenMessage.getMessage(44) + ">");

	    System.err.println();
	    System.err.println("   -p <" + PGenMessage.getMessage(45) + ">");

	    System.err.println();
	    System.err.println( "   -d  <" + PGenMessage.getMessage(16) + " cmbicmenv.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
	    
	    System.err.println();
	    System.err.println("   -seeerr  <TRUE | FALSE> ("+ PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
	    
	    System.err.println();
	    System.err.println();
	    System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") ");
	    System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");

	    System.err.println();
	    System.err.println( "   -d  <" + PGenMessage.getMessage(16) + " cmbicmenv.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
	    
	    System.err.println();
	    System.err.println("   -seeerr  <TRUE | FALSE> ("+ PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
	    System.err.println();
	    
	}
}
