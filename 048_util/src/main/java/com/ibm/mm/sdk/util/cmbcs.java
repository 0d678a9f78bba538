package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.Normalizer;
import java.util.StringTokenizer;

public class cmbcs
	implements PGenMessageId
{
// Static Variables
	private static final String copyright =
	"\n\nLicensed Materials - Property of IBM\n"
	+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	+ "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
	+ "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
	+ "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"
	+ "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
	+ "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
/**
* Pre-check parms and call add, update, delete methods.
* @param  args an array of string parameters
*/
	public static void main(String[] args)
	{
		//Tell DKEnvironment which subsystem to use
		DKEnvironment.setSubSystem(1);

		String action = new String("");
		String spath = new String(".");
		String stype = new String("");
		String slocale = new String("local");
		String seeerror = new String("TRUE");
		boolean bseeerror = true;
		String inifile = "/cmbcs.ini";
		if (args.length == 0)
		{
			printUsage();
			System.exit(1);
		}
		for (int i = 0; i < args.length; i++)
		{
			int dashPos = args[i].indexOf("-");
			if ( dashPos != 0 )
				continue;
			if ( args[i].equals("-h"))
			{
				printUsage();
				System.exit(1);
			}
			else if (args[i].equals("-a"))
			{
				if (i == args.length-1)
				{
					System.err.println(PGenMessage.getMessage(43));
					System.exit(1);
				}
				i++;
				action = args[i];
			}
			else if (args[i].equals("-dstype"))
			{
				if (i == args.length-1)
				{
					System.err.println(PGenMessage.getMessage(43));
					System.exit(1);
				}
				i++;
				stype = args[i];
			}
			else if (args[i].equals("-local"))
			{
				if (i == args.length-1)
				{
					System.err.println(PGenMessage.getMessage(43));
					System.exit(1);
				}
				i++;
				if (args[i].equals("FALSE"))
					slocale = "remote";
				else
					slocale = "local";
			}
			else if (args[i].equals("-seeerr"))
			{
				if (i == args.length-1)
				{
					System.err.println(PGenMessage.getMessage(43));
					System.exit(1);
				}
				i++;
				if (args[i].equals("TRUE"))
					bseeerror = true;
				else
					bseeerror = false;
			}
			else if (args[i].equals("-d"))
			{
				if (i == args.length-1)
				{
					System.err.println(PGenMessage.getMessage(43));
					System.exit(1);
				}
				i++;
				spath = args[i];
			}
		}
		try
		{
			// Build the path to cmbcs.ini in the given directory
			String passfile = spath + inifile;
			if (action.equals(""))
			{
				System.out.println(PGenMessage.getMessage(41));
				System.exit(1);
			}
			if (stype.equals(""))
			{
				System.out.println(PGenMessage.getMessage(75));
				System.exit(1);
			}
			if (action.equalsIgnoreCase("add"))
			{
				boolean exists = processAdd(passfile, stype, slocale);
				if (exists && bseeerror)
					throw new Exception(PGenMessage.getMessage(40));
			}
			else if (action.equalsIgnoreCase("del"))
			{
				boolean found = processDelete(passfile, stype);
				if ( !found && bseeerror)
					throw new Exception(PGenMessage.getMessage(37));
			}
			else if (action.equalsIgnoreCase("update"))
			{
				boolean found = processUpdate(passfile, stype, slocale);
				if ( !found && bseeerror)
					throw new Exception(PGenMessage.getMessage(37));
			}
			else
			{
				throw new Exception(PGenMessage.getMessage(38));
			}
		}
		catch(Exception e)
		{
				System.out.println(e.getMessage());
				e.printStackTrace();
				System.exit(1);
		}
	}
/**
* Add item to properties file.
* @param  config String properties file name
* @param  stype String 'item' to add
* @param  slocale String 'local' or 'remote'
* @return boolean true if item parameters already exist
* @throws Exception file i/o error or invalid file name
*/
	private static boolean processAdd
		(String config, String stype, String slocale) throws Exception
	{
		File propfile = new File (validateString(config,false));
		FileReader frpropfile = null;
		BufferedReader brpropfile = null;
		FileWriter fwpropfile = null;
		int curlinecount = 0;
		boolean exists = false;
		String sproperty = "";
		if (propfile.exists() == false)
		{
			propfile.createNewFile();
			fwpropfile = new FileWriter (propfile);
			BufferedWriter bw = new BufferedWriter (fwpropfile);
			bw.write(stype + "=" + slocale);
			bw.newLine();
			bw.flush();
			bw.close();
		}
		else
		{
			frpropfile = new FileReader (propfile);
			brpropfile = new BufferedReader(frpropfile);
			String line = null;
			while ((exists == false) && ((line = brpropfile.readLine()) != null))
			{
				curlinecount++;
				StringTokenizer st = new StringTokenizer(line,"=");
				if (st.hasMoreTokens())
				{
					sproperty = st.nextToken();
					if (sproperty.equalsIgnoreCase(stype))
						exists = true;
				}
			}
			brpropfile.close();
			if (exists == false)
			{
				// 2nd arg is true so we append
				fwpropfile = new FileWriter(config,true);
				BufferedWriter bw = new BufferedWriter (fwpropfile);
				if (!cmbclient.endsWithNewLine(propfile)) bw.newLine();
				bw.write(stype + "=" + slocale);
				bw.newLine();
				bw.flush();
				bw.close();
			}
		}
		return (exists);
	}
/**
* Update item for the properties file.
* @param  config String properties file name
* @param	stype String: item key
* @param	slocale String: item value
* @return boolean true if item found
* @throws Exception file i/o error, missing file or invalid file name
*/
	private static boolean processUpdate
		(String config, String stype, String slocale) throws Exception
	{
		File propfile = new File (validateString(config,false));
		FileReader frpropfile = null;
		BufferedReader brpropfile = null;
		FileWriter fwpropfile = null;
		int curlinecount = 0;
		int keylinecount = 0;
		boolean exists = false;
		String sproperty = "";
		String freadbuffer [] = null;
		int REALLOCBUFFER = 100;
		int granularity = REALLOCBUFFER;
		int lcount = 0, i = 0;
		freadbuffer = new String[REALLOCBUFFER];
		if (propfile.exists())
		{
			frpropfile = new FileReader (propfile);
			brpropfile = new BufferedReader(frpropfile);
			String line = null;
			while ((line = brpropfile.readLine()) != null)
			{
				curlinecount++;
				if (curlinecount > granularity)
				{
					// double the buffer
					lcount = granularity;
					granularity += granularity;
					String ltmp[] = new String[granularity];
					for (i = 0; i < lcount; i++)
						ltmp[i] = freadbuffer[i];
					freadbuffer = ltmp;
				}
				freadbuffer[curlinecount-1] = line;
				StringTokenizer st = new StringTokenizer(line,"=");
				if ((exists == false) && st.hasMoreTokens())
				{
					sproperty = st.nextToken();
					if (sproperty.equalsIgnoreCase(stype))
					{
						exists = true;
						keylinecount = curlinecount;
					}
				}
			}
			brpropfile.close();
			if (exists)
			{
				// overwrite the whole file
				for (int j = 0; j < curlinecount; j++)
					if (j != (keylinecount - 1))
						validateString(freadbuffer[j],false);
				fwpropfile = new FileWriter(propfile);
				BufferedWriter bw = new BufferedWriter (fwpropfile);
				for (int j = 0; j < curlinecount; j++)
				{
					if (j == (keylinecount - 1))
					{
						// replace this line with the new value
						bw.write(stype + "=" + slocale);
						bw.newLine();
						bw.flush();
					}
					else
					{
						// keep the line
						bw.write(validateString(freadbuffer[j],false));
						bw.newLine();
						bw.flush();
					}
				}
				bw.close();
			}
		}
		else {
			// throw an exception
			String sfiledoesnotexist = PGenMessage.getMessage(35);
			sfiledoesnotexist += config + " ";
			sfiledoesnotexist += PGenMessage.getMessage(36);
			throw new Exception(sfiledoesnotexist);
		}
		return (exists);
	}
/**
* Delete item from cmbcs.ini
* @param  config String properties file name
* @param  stype String: item key
* @return boolean true if item found
* @throws Exception file i/o error, missing file or invalid file name
*/
	private static boolean processDelete(String config, String stype) throws Exception
	{
		File propfile = new File (validateString(config,false));
		FileReader frpropfile = null;
		BufferedReader brpropfile = null;
		FileWriter fwpropfile = null;
		int curlinecount = 0;
		int keylinecount = 0;
		boolean exists = false;
		String sproperty = "";
		int REALLOCBUFFER = 100;
		int granularity = REALLOCBUFFER;
		String freadbuffer [] = null;
		freadbuffer = new String[REALLOCBUFFER];
		int lcount = 0, i = 0;
		if (propfile.exists())
		{
			String line = null;
			frpropfile = new FileReader (propfile);
			brpropfile = new BufferedReader(frpropfile);
			while ((line = brpropfile.readLine()) != null)
			{
				curlinecount++;
				if (curlinecount > granularity)
				{
					// double the buffer
					lcount = granularity;
					granularity += granularity;
					String ltmp[] = new String[granularity];
					for (i = 0; i < lcount; i++)
						ltmp[i] = freadbuffer[i];
					freadbuffer = ltmp;
				}
				freadbuffer[curlinecount - 1] = line;
				StringTokenizer st = new StringTokenizer(line,"=");
				if ((exists == false) && st.hasMoreTokens())
				{
					sproperty = st.nextToken();
					if (sproperty.equalsIgnoreCase(stype))
					{
						exists = true;
						keylinecount = curlinecount;
					}
				}
			}
			brpropfile.close();
			if (exists)
			{
				for (int j = 0; j < curlinecount; j++)
					if (j != (keylinecount - 1))
						validateString(freadbuffer[j],false);
				fwpropfile = new FileWriter(propfile);
				BufferedWriter bw = new BufferedWriter (fwpropfile);
				for (int j = 0; j < curlinecount; j++)
				{
					// skip the key line (keylinecount is 1-based)
					if (j != (keylinecount - 1))
					{
						// keep the line
						bw.write(validateString(freadbuffer[j],false));
						bw.newLine();
						bw.flush();
					}
				}
				bw.close();
			}
		}
		else {
			// throw an exception
			String sfiledoesnotexist = PGenMessage.getMessage(35);
			sfiledoesnotexist += config + " ";
			sfiledoesnotexist += PGenMessage.getMessage(36);
			throw new Exception(sfiledoesnotexist);
		}
		return (exists);
	}
	private static String validateString(String testStr, boolean chkpath)
		throws Exception
	{
		String logmsg = "";
		// Unicode translate test
		String normStr = Normalizer.normalize(testStr, Normalizer.Form.NFKC);
		// remove cntrl characters
		String validStr = normStr.replaceAll("[\u0000-\u001F]","");
		// check path
		if (chkpath)
			validStr = validStr.replace("..","");
		if ( (validStr.length() != normStr.length()))
		{
			logmsg = PGenMessage.getMessage(35);
			logmsg += " ";
			logmsg += PGenMessage.getMessage(134);
			throw new Exception(logmsg);
		}
		// String too long
		if (normStr.length() > 0x7FFF)
		{
			logmsg = PGenMessage.getMessage(35);
			logmsg += " ";
			logmsg += PGenMessage.getMessage(135);
			throw new Exception(logmsg);
		}
		return (testStr);
	}
/**
* Print correct usage of parameters.
*/
	private static void printUsage()
	{
		System.err.println();
		System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbcs ");
		System.err.println(" " + PGenMessage.getMessage(57));
		System.err.println();
		System.err.println(" -h (" + PGenMessage.getMessage(76) +  ") ");
		System.err.println();
		System.err.println();
		System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) +  ") ");
		System.err.println("   -dstype <" + PGenMessage.getMessage(58) + ">");
		System.err.println();
		System.err.println("   -local <TRUE | FALSE> (" + PGenMessage.getMessage(59) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcs.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE)");
		System.err.println();
		System.err.println();
		System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) +  ") ");
		System.err.println("   -dstype <" + PGenMessage.getMessage(58) + ">");
		System.err.println();
		System.err.println("   -local <TRUE | FALSE> (" + PGenMessage.getMessage(59) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcs.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE)");
		System.err.println();
		System.err.println();
		System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) +  ") ");
		System.err.println("   -dstype <" + PGenMessage.getMessage(58) + ">");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcs.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE)");
		System.err.println();
	}
}
