package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

// This java program will be used to modify icm server INI file - cmbicmsrvs.ini 
// when you add/update/delete a server

public class cmbsrvsicm implements PGenMessageId
{
	public cmbsrvsicm()
	{
	}

	public static void main(String[] args)
	{
		DKEnvironment.setSubSystem(1);

		// key vars
		String server        = new String("");
		String srvrrep       = new String("DB2");
		String action        = new String("");
		String inifilepath   = new String(".");
		String icmSchema     = new String("ICMADMIN");
		String icmsso        = new String("FALSE");
		String dbauth        = new String("SERVER");
		String icmremote     = new String("FALSE");
		String icmhostname   = new String("");
		String icmport       = new String("");
		String icmremotedb   = new String("");
		String icmnodename   = new String("");
		String icmostype     = new String("");
		String icmdoproclib  = new String("TRUE");
		String procdsname    = new String("");
		String icminibase   = new String("/cmbicmsrvs.ini");
		// constants
		int ZERO = 0;
		int WIN  = 1;
		int TRUE = 1;
		int FALSE = 0;
		// whether errors are reported (-seeerr)
		int ONE = 1;

		// process the input parameters
		if((args.length == ZERO)) // no command line parameters
		{
			printUsage();
			System.exit(1);
		}

		// set the input parameter flags and values from the
		// command line parameters
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i];

			// Arguments not starting with "-" and unknown flags are ignored without a message.
			if (arg.startsWith("-"))
			{
				if (arg.equals("-h"))
				{
					// usage and exit
					printUsage();
					System.exit(1);
				}
				else if (arg.equals("-a"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					// Pre-increment consumes the value, so the for loop does not treat it as a
					// flag. The check above stops a flag in last place from reading past the
					// array.
					action = args[++i];
				}
				else if (arg.equals("-sso"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmsso = args[++i];
				}
				else if (arg.equals("-sm"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmSchema = args[++i];
				}
				else if (arg.equals("-seeerr"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					String tempSeeErr = args[++i];
				
					if(tempSeeErr.equals("TRUE"))
					{
						// Only the exact, case-sensitive text TRUE keeps reporting on; any other
						// value, such as "true", turns it off.
						ONE = TRUE;
					}
					else
					{
						ONE = FALSE;
					}
					
				}
				else if (arg.equals("-s"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					server = args[++i];
				}
				else if (arg.equals("-dbauth"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					dbauth = args[++i];
				}
				else if (arg.equals("-d"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					inifilepath = args[++i];
				}
				else if (arg.equals("-rs"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmremote = args[++i];
				}
				else if (arg.equals("-host"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmhostname = args[++i];
				}
				else if (arg.equals("-port"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmport = args[++i];
				}
				else if (arg.equals("-rdb"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmremotedb = args[++i];
				}
				else if (arg.equals("-r"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					srvrrep = args[++i];
				}
				else if (arg.equals("-node"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmnodename = args[++i];
				}
				else if (arg.equals("-os"))
				{
					// check if you are at end of params
					if ( i == args.length - 1 )
					{
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					icmostype = args[++i];
					// if the OS type is WIN then set it to NT
					if(icmostype.equals("WIN"))
					{
						// Only the exact text WIN is mapped. Any other value, including "win", is
						// stored as given.
						icmostype = "NT";
					}
				}
			}
		}

		try
		{
			// icminibase starts with "/", so -d takes a directory without a trailing separator.
			// For example, -d /opt/icm gives /opt/icm/cmbicmsrvs.ini, and the default "." gives
			// ./cmbicmsrvs.ini.
			inifilepath += icminibase;

			// ensure necessary fields are correct
			// if the action is add, delete or edit
			if(action.equals(""))
			{
				System.out.println(PGenMessage.getMessage(41));
				System.exit(1);
			}
			// if the server name is empty
			if(server.equals(""))
			{
				System.out.println(PGenMessage.getMessage(78));
				System.exit(1);
			}

			boolean ret = false;
			// check if the server is already in there if add is chosen
			if(action.equalsIgnoreCase("add"))
			{
				ret = processAdd(inifilepath, server, srvrrep,
								 icmSchema, icmsso, dbauth, icmremote,
								 icmhostname, icmport, icmremotedb, icmnodename,
								 icmostype);
				// ONE starts at 1 and equals WIN (1) unless -seeerr is given with anything other
				// than exactly "TRUE". So errors are reported by default. For add, the error case
				// is that the server already existed; for del and update it is that the server was
				// not found.
				if(ret && (ONE == WIN))
				{
					// report with message
					Exception ae = new Exception(PGenMessage.getMessage(40));
					throw ae;
				}
			}
			else if(action.equalsIgnoreCase("del"))
			{
				ret = processDelete(inifilepath, server);
				if((!ret) && (ONE == WIN))
				{
					// report with message
					Exception de = new Exception(PGenMessage.getMessage(37));
					throw de;
				}
			}
			else if(action.equalsIgnoreCase("update"))
			{
				// Every field is rewritten on update, so a flag left off the command line stores
				// its default from main. For example, omitting -sm writes ICMSCHEMA=ICMADMIN, not
				// the old value.
				ret = processUpdate(inifilepath, server, srvrrep, 
							icmSchema, icmsso, dbauth, icmremote,
							icmhostname, icmport, icmremotedb, icmnodename,
							icmostype);
				if((!ret) && (ONE == WIN))
				{
					// report with message
					Exception de = new Exception(PGenMessage.getMessage(37));
					throw de;
				}
			}
			else
			{
				// Invalid action, use add, del, or update
				Exception ne = new Exception(PGenMessage.getMessage(38));
				throw ne;
			}
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.exit(1);
		}
	}


	// if the server is not yet in the ini file
	// append this server's information to it;
	// returns whether the server already existed
	private static boolean processAdd(String inifilepath, String server,
									String srvrrep,
									String icmSchema, String icmsso,
									String dbauth, String icmremote,
									String icmhostname,
									String icmport, String icmremotedb,
									String icmnodename, String icmostype)
											throws Exception
	{
		// file vars
		File fpath     = new File(inifilepath);
		// Returns true when the server was already present, in which case the file is left
		// untouched. The new record is always written as the same 11 lines in a fixed order, which
		// processUpdate and processDelete depend on.
		FileWriter fw  = null;
		FileReader fr  = null;
		BufferedWriter bw = null;
		BufferedReader br = null;
		boolean exists  = false;
		String line    = "";
		String token   = "";
		int comment    = 0;
		String sintext = "";

		// check if the file exists or not
		if(!fpath.exists())
		{
			// create a new file
			fpath.createNewFile();
			// The file was just created, so writing without append starts it with this record.
			fw = new FileWriter(fpath);

			// open a buffer writer for this file
			bw = new BufferedWriter(fw);

			// write the server's information
			String stemp = "ICMSERVER=" + server;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMSERVERREPTYPE=" + srvrrep;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMSCHEMA=" + icmSchema;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMSSO=" + icmsso;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMDBAUTH=" + dbauth;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMREMOTE=" + icmremote;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMHOSTNAME=" + icmhostname;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMPORT=" + icmport;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMREMOTEDB=" + icmremotedb;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMNODENAME=" + icmnodename;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			stemp = "ICMOSTYPE=" + icmostype;
			bw.write(stemp);
			bw.newLine();
			bw.flush();
			// now close the buffer writer
			bw.close();
		}
		else
		{
			// it exists -
			// check with a string tokenizer if the server exists;
			// if it does not, append this server's info to the existing one

			// open a file reader
			fr = new FileReader(fpath);
			br = new BufferedReader(fr);

			int line_no = 0;
			// read in line until the server is found
			while(!exists && ((line = br.readLine()) != null))
			{
				line_no++;

				// check if that is the server we are looking for
				StringTokenizer st = new StringTokenizer(line, "=");
				if(st.hasMoreTokens())
				{
					sintext = st.nextToken();
					// The key must match ICMSERVER exactly, including case, while the server value
					// at 410 is matched ignoring case. So a line such as icmserver=X is never
					// taken as a record start.
					comment = sintext.compareTo("ICMSERVER");
					if(comment == 0)
					{
						sintext = st.nextToken();
						if(server.equalsIgnoreCase(sintext))
						{
							exists = true;
							// exists is now true, so the loop condition stops reading. Only the
							// first matching record counts.
							continue;
						}
					}

				}
			}

			// now done reading through the file so
			// now based on whether that server name exists
			// or not do something
			// close the file reader
			br.close();

			if(!exists)
			{
				// add new info for this server to end of file
				fw = new FileWriter(inifilepath, true);

				// open a buffer writer
				bw = new BufferedWriter(fw);

				// write the server's information
				String stemp = "ICMSERVER=" + server;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMSERVERREPTYPE=" + srvrrep;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMSCHEMA=" + icmSchema;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMSSO=" + icmsso;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMDBAUTH=" + dbauth;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMREMOTE=" + icmremote;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMHOSTNAME=" + icmhostname;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMPORT=" + icmport;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMREMOTEDB=" + icmremotedb;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMNODENAME=" + icmnodename;
				bw.write(stemp);
				bw.newLine();
				bw.flush();
				stemp = "ICMOSTYPE=" + icmostype;
				bw.write(stemp);
				bw.newLine();
				bw.flush();

				// now close the writer
				bw.close();
			}
		}

		return exists;
	}

	// modify the information for the given server
	private static boolean processUpdate(String inifilepath, String server,
									String srvrrep,
									String icmSchema, String icmsso, String dbauth,
									String icmremote, String icmhostname,
									String icmport, String icmremotedb,
									String icmnodename,
									String icmostype)
									throws Exception
	{
		// The file must exist, or an exception built from messages 35 and 36 is thrown. Lines
		// outside the matched record are written back in their original order. Returns whether the
		// server was found; when it is not, the file is not rewritten.
		File fpath          = new File(inifilepath);
		FileReader fr       = null;
		FileWriter fw       = null;
		BufferedReader br   = null;
		BufferedWriter bw   = null;
		boolean exists      = false;
		String line         = "";
		String token        = "";
		String temp         = "";
		int lines           = 0;
		int lineit          = 0; // line number of the server entry
		int capacity        = 100;
		int index           = 0;
		String[] contents   = new String[capacity]; // old contents of ini file
		StringTokenizer st  = null;

		// check to see if file exists
		if(!fpath.exists())
		{
			Exception fnf =
					new Exception(
										PGenMessage.getMessage(35)
										+ inifilepath + " " +
										PGenMessage.getMessage(36));
			throw fnf;
		}

		// open a buffer reader for the input
		fr = new FileReader(fpath);
		br = new BufferedReader(fr);

		// read the whole file into memory
		// so we can figure out if we need to
		// update and where
		while((line = br.readLine()) != null)
		{
			lines++;

			// just in case we have more lines than
			// capacity, increment capacity
			if(lines > capacity)
			{
				// The array doubles when full: on the 101st line capacity goes from 100 to 200 and
				// the first 100 entries are copied. This keeps every line for the rewrite below.
				index = capacity;
				capacity += capacity;

				String[] stuff = new String[capacity];

				// copy current contents to new array
				for(int ia = 0; ia < index; ia++)
				{
					stuff[ia] = contents[ia];
				}

				// copy address over, now old pointer
				// can be forgotten about
				contents = stuff;
			}
			contents[lines - 1] = line;

			// check if line has the server
			st = new StringTokenizer(line, "=");
			// Only the first matching ICMSERVER line sets lineit. Later lines are still stored so
			// the whole file can be written back.
			if(!exists && st.hasMoreTokens())
			{
				token = st.nextToken();
				if(token.equals("ICMSERVER"))
				{
					token = st.nextToken();
					if(server.equalsIgnoreCase(token))
					{
						// found it
						exists = true;
						lineit = lines;
					}
				}
			}
		}

		// now close out the buffered reader
		br.close();

		// now check if this server exists in this list
		if(exists)
		{
			// modify this server's information
			fw = new FileWriter(fpath);

			// open a buffer writer
			bw = new BufferedWriter(fw);

			for(int i = 0; i < lines; i++)
			{
				// lineit is 1-based (the count of lines read) while i is 0-based, hence the minus
				// one.
				if(i == (lineit - 1))
				{
					String stemp = "ICMSERVER=" + server;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMSERVERREPTYPE=" + srvrrep;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMSCHEMA=" + icmSchema;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMSSO=" + icmsso;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMDBAUTH=" + dbauth;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMREMOTE=" + icmremote;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMHOSTNAME=" + icmhostname;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMPORT=" + icmport;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMREMOTEDB=" + icmremotedb;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMNODENAME=" + icmnodename;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					stemp = "ICMOSTYPE=" + icmostype;
					bw.write(stemp);
					bw.newLine();
					bw.flush();
					// skip the next 10 lines
					i = i + 10;
				}
				else
				// print the line
				{
					bw.write(contents[i]);
					bw.newLine();
					bw.flush();
				}
			}
			// now close the buffered writer
			bw.close();
		}

		return exists;

	}


	/**
	 * Removes the 11-line record that starts at the first ICMSERVER line matching server, ignoring
	 * case. It throws if the file is missing, rewrites the whole file only when a match exists,
	 * and returns whether one was found.
	 */
	private static boolean processDelete(String inifilepath,
											String server)
												throws Exception
	{
		File fpath          = new File(inifilepath);
		FileReader fr       = null;
		FileWriter fw       = null;
		BufferedReader br   = null;
		BufferedWriter bw   = null;
		boolean exists      = false;
		String line         = "";
		String token        = "";
		String temp         = "";
		int lines           = 0;
		int lineit          = 0; // line number of the server entry
		int capacity        = 100;
		int index           = 0;
		String[] contents   = new String[capacity]; // old contents of ini file
		StringTokenizer st  = null;

		// check to see if file exists
		if(!fpath.exists())
		{
			Exception fnf =
				new Exception(
											PGenMessage.getMessage(35)
											+ inifilepath + " " +
											PGenMessage.getMessage(36));
			throw fnf;
		}

		// open a buffer reader for the input
		fr = new FileReader(fpath);
		br = new BufferedReader(fr);

		// temp is empty, so server is left unchanged
		temp = "";
		st = new StringTokenizer(temp, "=");
		if(st.hasMoreTokens())
		{
			server = st.nextToken();
		}

		// read the whole file into memory
		// so we can figure out if we need to
		// update and where
		while((line = br.readLine()) != null)
		{
			lines++;

			// just in case we have more lines than
			// capacity, increment capacity
			if(lines > capacity)
			{
				index = capacity;
				capacity += capacity;

				String[] stuff = new String[capacity];

				// copy current contents to new array
				for(int ia = 0; ia < index; ia++)
				{
					stuff[ia] = contents[ia];
				}

				// copy address over, now old pointer
				// can be forgotten about
				contents = stuff;
			}
			contents[lines - 1] = line;

			// check if line has the server
			st = new StringTokenizer(line, "=");
			if(!exists && st.hasMoreTokens())
			{
				token = st.nextToken();
				if(token.equals("ICMSERVER"))
				{
					token = st.nextToken();
					if(server.equalsIgnoreCase(token))
					{
						// found it
						exists = true;
						lineit = lines;
					}
				}
			}
		}

		// now close out the buffered reader
		br.close();

		// now check if this server exists in this list
		if(exists)
		{
			// remove it by re-writing the file but
			// with this server's information removed
			fw = new FileWriter(fpath);

			// open a buffer writer
			bw = new BufferedWriter(fw);

			// write out original contents, except for
			// the lines with this server's information
			for(int i = 0; i < lines; i++)
			{
				if(i != (lineit - 1))
				{
					bw.write(contents[i]);
					bw.newLine();
					bw.flush();
				}
				else
				{
					// skip next 10 lines because info about this
					// servers is in the next 10 lines
					i = i + 10;
				}
			}
			// close the buffered writer
			bw.close();
		}

		return exists;

	}

	// print out the usage for this executable
	private static void printUsage()
	{
		// Usage goes to standard error, the same stream as the argument errors in main.
		System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbsrvsicm ");
		System.err.println(" " + PGenMessage.getMessage(57));
		System.err.println();
		System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
		System.err.println();
		System.err.println();
		System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
		System.err.println();
		System.err.println("   -r <DB2> (" + PGenMessage.getMessage(50) + " (" + PGenMessage.getMessage(62) + " DB2))");
		System.err.println();
		System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " SERVER))");
		System.err.println();
		System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + " (" + PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println("   -host  <" + PGenMessage.getMessage(66) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -port  <" + PGenMessage.getMessage(67) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -node  <" + PGenMessage.getMessage(69) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -os  <NT | MVS | AIX | SUN> (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println();
		System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
		System.err.println();
		System.err.println("   -r <DB2> (" + PGenMessage.getMessage(50) + " (" + PGenMessage.getMessage(62) + " DB2))");
		System.err.println();
		System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " SERVER))");
		System.err.println();
		System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + " (" + PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println("   -host  <" + PGenMessage.getMessage(66) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -port  <" + PGenMessage.getMessage(67) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -node  <" + PGenMessage.getMessage(69) + "> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println("   -os  <NT | MVS | AIX | SUN> (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println();
		System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
	}

}
